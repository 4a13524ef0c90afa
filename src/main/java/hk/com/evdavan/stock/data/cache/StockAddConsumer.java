/*
 * A raw Consumer for Stream.forEach. It casts each element to StockQuote and toggles it in the
 * held cache; any other type throws ClassCastException.
 */
package hk.com.evdavan.stock.data.cache;

import com.annimon.stream.function.Consumer;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Adapter that feeds each default stock into toggleSelected on the selection cache.
 */
final class StockAddConsumer implements Consumer {

    private final MySelectStockCache stockSelect;

    private StockAddConsumer(MySelectStockCache stockSelect) {
        this.stockSelect = stockSelect;
    }

    public static Consumer create(MySelectStockCache stockSelect) {
        return new StockAddConsumer(stockSelect);
    }

    @Override
    public void accept(Object o) {
        stockSelect.toggleSelected((StockQuote) o);
    }
}
