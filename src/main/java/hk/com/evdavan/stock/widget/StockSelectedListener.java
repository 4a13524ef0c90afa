/*
 * Bridges StockSearchAdapter's selection callback to a StockSelectorView: when the adapter reports
 * a chosen stock, its symbol and name go unchanged to confirmStock.
 */
package hk.com.evdavan.stock.widget;

import hk.com.evdavan.stock.adapter.StockSearchAdapter;

final class StockSelectedListener implements StockSearchAdapter.StockSelectListener {
  private final StockSelectorView view;

  private StockSelectedListener(StockSelectorView view) {
    this.view = view;
  }

  public static StockSearchAdapter.StockSelectListener create(StockSelectorView view) {
    return new StockSelectedListener(view);
  }

  @Override public void onStockSelected(String symbol, String name) {
    view.confirmStock(symbol,name);
  }
}
