/*
 * A shared, stateless Function that turns a ReadNewsItem into its news id, used to build the set
 * of read ids.
 */
package hk.com.evdavan.stock.data.database;

import com.annimon.stream.function.Function;

import hk.com.evdavan.stock.data.model.ReadNewsItem;

final class NewsIdExtractor implements Function {

    private static final NewsIdExtractor INSTANCE = new NewsIdExtractor();

    private NewsIdExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return ((ReadNewsItem)o).getNewsId();
    }
}
