/*
 * Connects the toolbar's double-tap event to MarketListFragment.smoothScrollToTop, so a double tap
 * animates the market grid back to its first position.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.StockToolbar;

final class ToolbarDoubleTapListener implements StockToolbar.OnDoubleTapListener {
  private final MarketListFragment marketFragment;

  private ToolbarDoubleTapListener(MarketListFragment marketFragment) {
    this.marketFragment = marketFragment;
  }

  public static StockToolbar.OnDoubleTapListener create(MarketListFragment marketFragment) {
    return new ToolbarDoubleTapListener(marketFragment);
  }

  @Override
  public void onDoubleTap() {
    marketFragment.smoothScrollToTop();
  }
}
