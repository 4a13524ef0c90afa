/*
 * Click listener bound to one StockQuote, so a HotSearchView learns which quote's item was tapped;
 * each click calls onItemClick with that quote and the clicked view.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class HotSearchClickListener implements View.OnClickListener {
  private final HotSearchView view;
  private final StockQuote quote;

  private HotSearchClickListener(HotSearchView view, StockQuote quote) {
    this.view = view;
    this.quote = quote;
  }

  public static View.OnClickListener create(HotSearchView view, StockQuote quote) {
    return new HotSearchClickListener(view, quote);
  }

  @Override public void onClick(View v) {
    view.onItemClick(quote, v);
  }
}
