package hk.com.evdavan.stock.data.database;

import c.a.b.g_2;

import hk.com.evdavan.stock.data.model.ReadNewsItem;

/**
 * Stateless shared mapper from a ReadNewsItem to its news ID.
 */
final class NewsIdExtractor implements g_2 {

    private static final NewsIdExtractor INSTANCE = new NewsIdExtractor();

    private NewsIdExtractor() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ((ReadNewsItem)o).getNewsId();
    }
}
