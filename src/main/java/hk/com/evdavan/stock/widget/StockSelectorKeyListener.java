/*
 * Key listener that delegates to StockSelectorView.onQueryKey and returns its boolean unchanged,
 * so the view decides whether Android treats the key event as consumed.
 */
package hk.com.evdavan.stock.widget;

import android.view.KeyEvent;
import android.view.View;

final class StockSelectorKeyListener implements View.OnKeyListener {

  private final StockSelectorView view;

  private StockSelectorKeyListener(StockSelectorView view) {
    this.view = view;
  }

  public static View.OnKeyListener create(StockSelectorView view) {
    return new StockSelectorKeyListener(view);
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    return view.onQueryKey(v, keyCode, event);
  }
}
