/*
 * Click listener that sends each click to the wrapped StockSelectorView's onPresentClicked,
 * handing over the view that was clicked.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

final class StockSelectorClickListener implements View.OnClickListener {
  private final StockSelectorView view;

  private StockSelectorClickListener(StockSelectorView view) {
    this.view = view;
  }

  public static View.OnClickListener create(StockSelectorView view) {
    return new StockSelectorClickListener(view);
  }

  @Override public void onClick(View v) {
    view.onPresentClicked(v);
  }
}
