/*
 * Stateless singleton function that casts each stream element to a position item and returns
 * StockUtils.costBasis of it, so calculateProfit can total cost basis with mapToDouble.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.ToDoubleFunction;

import hk.com.evdavan.stock.data.model.AssetPosition;

final class CostBasisFunction implements ToDoubleFunction {
    private static final CostBasisFunction INSTANCE = new CostBasisFunction();

    private CostBasisFunction() {
    }

    public static ToDoubleFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public double applyAsDouble(final Object o) {
        return StockUtils.costBasis((AssetPosition.AssetPositionItem) o);
    }
}
