package hk.com.evdavan.stock.portfolio;

import c.a.b.e_2;

import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.Map;

/**
 * Holds the market map and applies the quote matching each item's key to it. Items with no match
 * are left unchanged.
 */
final class PositionItemUpdater implements e_2 {
    private final Map<String, StockQuote> marketMap;

    private PositionItemUpdater(final Map<String, StockQuote> m) {
        marketMap = m;
    }

    public static e_2 of(final Map<String, StockQuote> marketMap) {
        return new PositionItemUpdater(marketMap);
    }

    @Override
    public void a(final Object o) {
        StockUtils.updatePositionItem(marketMap, (AssetPosition.AssetPositionItem) o);
    }
}
