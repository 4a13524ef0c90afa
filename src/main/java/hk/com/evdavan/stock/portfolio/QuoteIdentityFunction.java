package hk.com.evdavan.stock.portfolio;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Returns each quote unchanged, so it serves as the map value for its key.
 */
final class QuoteIdentityFunction implements c.a.b.g_2 {
    private static final QuoteIdentityFunction INSTANCE = new QuoteIdentityFunction();

    private QuoteIdentityFunction() {
    }

    public static c.a.b.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(final Object o) {
        return StockUtils.identityQuote((StockQuote) o);
    }
}
