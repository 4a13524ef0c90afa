/*
 * Stateless shared value mapper for QuoteCollectionPresenter's toMap: it casts the argument to
 * StockQuote and returns it through unwrapQuote, so each map value is the quote object.
 */
package hk.com.evdavan.stock.presenter.account;

import com.annimon.stream.function.Function;
import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteIdentityFunction implements Function {

    private QuoteIdentityFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return QuoteCollectionPresenter.unwrapQuote((StockQuote) obj);
    }

    private static final QuoteIdentityFunction INSTANCE = new QuoteIdentityFunction();
}
