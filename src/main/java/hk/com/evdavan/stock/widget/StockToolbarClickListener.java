/*
 * Click listener that calls the wrapped StockToolbar's onNavigationClicked with the clicked view,
 * so the toolbar handles its own navigation clicks.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

final class StockToolbarClickListener implements View.OnClickListener {
  private final StockToolbar toolbar;

  private StockToolbarClickListener(StockToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public static View.OnClickListener create(StockToolbar toolbar) {
    return new StockToolbarClickListener(toolbar);
  }

  @Override public void onClick(View v) {
    toolbar.onNavigationClicked(v);
  }
}
