package hk.com.evdavan.stock.portfolio;

import c.a.b.o;

import hk.com.evdavan.stock.data.model.AssetPosition;

/**
 * Maps a position item to its cost times its position, which is summed as the total cost basis.
 */
final class CostBasisFunction implements o {
    private static final CostBasisFunction INSTANCE = new CostBasisFunction();

    private CostBasisFunction() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public double a(final Object o) {
        return StockUtils.costBasis((AssetPosition.AssetPositionItem) o);
    }
}
