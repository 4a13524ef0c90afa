/*
 * Stateless shared key mapper for QuoteCollectionPresenter's toMap, returning each StockQuote's
 * symbol; any argument that is not a StockQuote fails the cast.
 */
package hk.com.evdavan.stock.presenter.account;

import com.annimon.stream.function.Function;
import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteSymbolFunction implements Function {

    private QuoteSymbolFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((StockQuote) obj).getSymbol();
    }

    private static final QuoteSymbolFunction INSTANCE = new QuoteSymbolFunction();

}
