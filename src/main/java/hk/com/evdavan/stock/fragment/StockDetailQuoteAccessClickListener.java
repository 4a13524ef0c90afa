/*
 * Binds one StockQuote to a click: each click calls StockDetailFragment.onSelectClick with the
 * quote fixed at create time and the clicked view, so a different quote needs a new listener.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class StockDetailQuoteAccessClickListener implements View.OnClickListener {
    private final StockDetailFragment fragment;
    private final StockQuote quote;

    private StockDetailQuoteAccessClickListener(StockDetailFragment fragment, StockQuote quote) {
        this.fragment = fragment;
        this.quote = quote;
    }

    public static View.OnClickListener create(StockDetailFragment fragment, StockQuote quote) {
        return new StockDetailQuoteAccessClickListener(fragment, quote);
    }

    @Override
    public void onClick(View v) {
        fragment.onSelectClick(quote, v);
    }
}
