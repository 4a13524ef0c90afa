package hk.com.evdavan.stock.portfolio;

import c.a.b.m;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Predicate that matches quotes whose trimmed market value is "--". A single shared instance is
 * reused.
 */
final class NoMarketValueFilter implements m {
    private static final NoMarketValueFilter INSTANCE = new NoMarketValueFilter();

    private NoMarketValueFilter() {
    }

    public static m getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(final Object o) {
        return StockUtils.hasNoMarketValue((StockQuote) o);
    }
}
