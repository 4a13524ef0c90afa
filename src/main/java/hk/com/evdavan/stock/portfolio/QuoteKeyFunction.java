/*
 * Stateless singleton key mapper that turns a quote into its symbol followed directly by its name,
 * the same key updatePositionItem builds when looking up a position item.
 */
package hk.com.evdavan.stock.portfolio;

import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteKeyFunction implements com.annimon.stream.function.Function {
    private static final QuoteKeyFunction INSTANCE = new QuoteKeyFunction();

    private QuoteKeyFunction() {
    }

    public static com.annimon.stream.function.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object o) {
        return StockUtils.quoteKey((StockQuote) o);
    }
}
