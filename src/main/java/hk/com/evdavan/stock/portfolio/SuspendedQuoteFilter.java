package hk.com.evdavan.stock.portfolio;

import c.a.b.m;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Stateless predicate that matches quotes with SUSPENDED status. A single shared instance is
 * reused.
 */
final class SuspendedQuoteFilter implements m {
    private static final SuspendedQuoteFilter INSTANCE = new SuspendedQuoteFilter();

    private SuspendedQuoteFilter() {
    }

    public static m getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(final Object o) {
        return StockUtils.isSuspended((StockQuote) o);
    }
}
