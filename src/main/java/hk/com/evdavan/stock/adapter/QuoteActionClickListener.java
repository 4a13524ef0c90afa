/*
 * On click, calls the draggable holder's onToTopClicked with the quote, its list index and the
 * adapter, plus the clicked view; all are fixed at creation, so the index is the one the row had
 * when the listener was made, not recomputed at click time.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteActionClickListener implements View.OnClickListener {
    private final MySelectStockAdapter.DraggableStockViewHolder listener;
    private final StockQuote quote;
    private final int index;
    private final MySelectStockAdapter parent;

    private QuoteActionClickListener(MySelectStockAdapter.DraggableStockViewHolder listener, StockQuote quote, int index, MySelectStockAdapter parent) {
        this.listener = listener;
        this.quote = quote;
        this.index = index;
        this.parent = parent;
    }

    public static View.OnClickListener create(MySelectStockAdapter.DraggableStockViewHolder listener, StockQuote quote, int index, MySelectStockAdapter parent) {
        return new QuoteActionClickListener(listener, quote, index, parent);
    }

    @Override
    public void onClick(View view) {
        listener.onToTopClicked(quote, index, parent, view);
    }
}
