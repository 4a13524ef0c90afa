/*
 * Stateless singleton function returning a position item's stored profit; calculateProfit applies
 * it only after its update pass, so the sum reflects refreshed quotes.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.ToDoubleFunction;

import hk.com.evdavan.stock.data.model.AssetPosition;

final class ProfitFunction implements ToDoubleFunction {
    private static final ProfitFunction INSTANCE = new ProfitFunction();

    private ProfitFunction() {
    }

    public static ToDoubleFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public double applyAsDouble(final Object o) {
        return ((AssetPosition.AssetPositionItem) o).getProfit();
    }
}
