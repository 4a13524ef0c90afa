/*
 * Click listener tied to one search-history row and its quote. Each click on the add icon goes to
 * that row holder's onAddClicked, along with the clicked view. Instances come only from create,
 * since the constructor is private.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class AddSelectClickListener implements View.OnClickListener {

    private final SearchStockAdapter.HistoryItemViewHolder holder;
    private final StockQuote quote;

    private AddSelectClickListener(SearchStockAdapter.HistoryItemViewHolder holder, StockQuote quote) {
        this.holder = holder;
        this.quote = quote;
    }

    public static View.OnClickListener create(SearchStockAdapter.HistoryItemViewHolder holder, StockQuote quote) {
        return new AddSelectClickListener(holder, quote);
    }

    @Override
    public void onClick(View v) {
        holder.onAddClicked(quote, v);
    }

}
