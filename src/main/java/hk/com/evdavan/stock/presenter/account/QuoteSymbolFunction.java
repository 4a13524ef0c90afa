package hk.com.evdavan.stock.presenter.account;

import c.a.b.g_2;
import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Stateless singleton that maps a StockQuote to its symbol.
 */
final class QuoteSymbolFunction implements g_2 {

    private QuoteSymbolFunction() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        // Throws ClassCastException for anything other than a StockQuote.
        return ((StockQuote) obj).getSymbol();
    }

    private static final QuoteSymbolFunction INSTANCE = new QuoteSymbolFunction();

}
