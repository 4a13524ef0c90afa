package hk.com.evdavan.stock.data.database;

import c.a.b.e_2;

import hk.com.evdavan.stock.data.model.ReadNewsItem;

/**
 * Stateless shared consumer that deletes each ReadNewsItem passed to it.
 */
final class ReadNewsDeleter implements e_2 {

    private static final ReadNewsDeleter INSTANCE = new ReadNewsDeleter();

    private ReadNewsDeleter() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ReadNewsStore.deleteItem((ReadNewsItem) o);
    }
}
