package hk.com.evdavan.stock.portfolio;

import c.a.b.o;

import hk.com.evdavan.stock.data.model.AssetPosition;

/**
 * Reads each item's profit after it has been refreshed, so it must run after PositionItemUpdater.
 */
final class ProfitFunction implements o {
    private static final ProfitFunction INSTANCE = new ProfitFunction();

    private ProfitFunction() {
    }

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public double a(final Object o) {
        return ((AssetPosition.AssetPositionItem) o).getProfit();
    }
}
