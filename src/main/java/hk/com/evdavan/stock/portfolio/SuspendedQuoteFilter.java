/*
 * Stateless singleton predicate that casts each element to a stock quote and keeps it when its
 * status is SUSPENDED; extractInactiveQuotes uses it for its first pass.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.Predicate;

import hk.com.evdavan.stock.data.model.StockQuote;

final class SuspendedQuoteFilter implements Predicate {
    private static final SuspendedQuoteFilter INSTANCE = new SuspendedQuoteFilter();

    private SuspendedQuoteFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object o) {
        return StockUtils.isSuspended((StockQuote) o);
    }
}
