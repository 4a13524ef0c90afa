package hk.com.evdavan.stock.data.cache;

import c.a.b.e_2;

import hk.com.evdavan.stock.data.model.StockQuote;

/**
 * Adapter that feeds each default stock into addOrRemove on the selection cache.
 */
final class StockAddConsumer implements e_2 {

    private final MySelectStockCache stockSelect;

    private StockAddConsumer(MySelectStockCache stockSelect) {
        this.stockSelect = stockSelect;
    }

    public static e_2 create(MySelectStockCache stockSelect) {
        return new StockAddConsumer(stockSelect);
    }

    @Override
    public void a(Object o) {
        stockSelect.addOrRemove((StockQuote) o);
    }
}
