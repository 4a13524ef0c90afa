/*
 * Consumer bound to one quote map keyed by symbol followed by name; each position item it receives
 * goes with that map to StockUtils.updatePositionItem, which changes the item only when its key is
 * found.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.function.Consumer;

import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.Map;

final class PositionItemUpdater implements Consumer {
    private final Map<String, StockQuote> marketMap;

    private PositionItemUpdater(final Map<String, StockQuote> m) {
        marketMap = m;
    }

    public static Consumer of(final Map<String, StockQuote> marketMap) {
        return new PositionItemUpdater(marketMap);
    }

    @Override
    public void accept(final Object o) {
        StockUtils.updatePositionItem(marketMap, (AssetPosition.AssetPositionItem) o);
    }
}
