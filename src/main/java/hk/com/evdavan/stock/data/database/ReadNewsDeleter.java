/*
 * A shared, stateless Consumer that deletes each ReadNewsItem it receives by its database id, used
 * while trimming stored rows.
 */
package hk.com.evdavan.stock.data.database;

import com.annimon.stream.function.Consumer;

import hk.com.evdavan.stock.data.model.ReadNewsItem;

final class ReadNewsDeleter implements Consumer {

    private static final ReadNewsDeleter INSTANCE = new ReadNewsDeleter();

    private ReadNewsDeleter() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        ReadNewsStore.deleteItem((ReadNewsItem) o);
    }
}
