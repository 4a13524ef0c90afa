/*
 * Handles a tap on a whole search-history row by passing its quote to the holder's onItemClicked.
 * That call records the quote with the trade service and opens the stock detail screen. Created
 * only through create.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class OpenStockClickListener implements View.OnClickListener {

    private final SearchStockAdapter.HistoryItemViewHolder holder;
    private final StockQuote quote;

    private OpenStockClickListener(SearchStockAdapter.HistoryItemViewHolder holder, StockQuote quote) {
        this.holder = holder;
        this.quote = quote;
    }

    public static View.OnClickListener create(SearchStockAdapter.HistoryItemViewHolder holder, StockQuote quote) {
        return new OpenStockClickListener(holder, quote);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClicked(quote, v);
    }

}
