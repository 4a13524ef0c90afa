/*
 * Stateless singleton predicate that casts each element to a stock quote and keeps it when
 * StockUtils.isDelisted holds; extractInactiveQuotes uses it for its second pass.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.Predicate;

import hk.com.evdavan.stock.data.model.StockQuote;

final class DelistedQuoteFilter implements Predicate {
    private static final DelistedQuoteFilter INSTANCE = new DelistedQuoteFilter();

    private DelistedQuoteFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object o) {
        return StockUtils.isDelisted((StockQuote) o);
    }
}
