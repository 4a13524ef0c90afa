/*
 * Stateless singleton predicate that casts each element to a stock quote and keeps it when
 * StockUtils.hasNoMarketValue holds, that is when the trimmed market value is exactly two dashes.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.Predicate;

import hk.com.evdavan.stock.data.model.StockQuote;

final class NoMarketValueFilter implements Predicate {
    private static final NoMarketValueFilter INSTANCE = new NoMarketValueFilter();

    private NoMarketValueFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object o) {
        return StockUtils.hasNoMarketValue((StockQuote) o);
    }
}
