package hk.com.evdavan.stock.portfolio;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Produces the symbol+name map key for a quote, matching the key built for position items.
 */
final class QuoteKeyFunction implements c.a.b.g_2 {
    private static final QuoteKeyFunction INSTANCE = new QuoteKeyFunction();

    private QuoteKeyFunction() {
    }

    public static c.a.b.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(final Object o) {
        return StockUtils.quoteKey((StockQuote) o);
    }
}
