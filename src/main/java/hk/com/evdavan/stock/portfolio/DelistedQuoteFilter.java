package hk.com.evdavan.stock.portfolio;

import c.a.b.m;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Stateless predicate that matches quotes with DELISTED status. A single shared instance is
 * reused.
 */
final class DelistedQuoteFilter implements m {
    private static final DelistedQuoteFilter INSTANCE = new DelistedQuoteFilter();

    private DelistedQuoteFilter() {
    }

    public static m getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(final Object o) {
        return StockUtils.isDelisted((StockQuote) o);
    }
}
