/*
 * Stateless singleton value mapper that returns each quote unchanged, paired with QuoteKeyFunction
 * so the toMap collector in calculateProfit maps each key to the quote itself.
 */
package hk.com.evdavan.stock.portfolio;

import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteIdentityFunction implements com.annimon.stream.function.Function {
    private static final QuoteIdentityFunction INSTANCE = new QuoteIdentityFunction();

    private QuoteIdentityFunction() {
    }

    public static com.annimon.stream.function.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object o) {
        return StockUtils.identityQuote((StockQuote) o);
    }
}
