package hk.com.evdavan.stock.presenter.account;

import c.a.b.g_2;
import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Stateless singleton that maps a StockQuote to itself.
 */
final class QuoteIdentityFunction implements g_2 {

    private QuoteIdentityFunction() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        // Goes through unwrapQuote, so the value choice lives in one place.
        return QuoteCollectionPresenter.unwrapQuote((StockQuote) obj);
    }

    private static final QuoteIdentityFunction INSTANCE = new QuoteIdentityFunction();
}
