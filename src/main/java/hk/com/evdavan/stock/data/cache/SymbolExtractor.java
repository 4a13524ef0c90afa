package hk.com.evdavan.stock.data.cache;

import c.a.b.g_2;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Stateless shared mapper from a StockQuote to its symbol.
 */
final class SymbolExtractor implements g_2 {

    private static final SymbolExtractor INSTANCE = new SymbolExtractor();

    private SymbolExtractor() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ((StockQuote) o).getSymbol();
    }
}
