/*
 * On click, calls the draggable holder's onDeleteClicked with the quote, index and adapter
 * captured at creation, plus the clicked view; if rows move before the click, the index passed is
 * still the one held since this listener was built.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.StockQuote;

final class QuoteSelectClickListener implements View.OnClickListener {
    private final MySelectStockAdapter.DraggableStockViewHolder listener;
    private final StockQuote quote;
    private final int index;
    private final MySelectStockAdapter parent;

    private QuoteSelectClickListener(MySelectStockAdapter.DraggableStockViewHolder listener, StockQuote quote, int index, MySelectStockAdapter parent) {
        this.listener = listener;
        this.quote = quote;
        this.index = index;
        this.parent = parent;
    }

    public static View.OnClickListener create(MySelectStockAdapter.DraggableStockViewHolder listener, StockQuote quote, int index, MySelectStockAdapter parent) {
        return new QuoteSelectClickListener(listener, quote, index, parent);
    }

    @Override
    public void onClick(View view) {
        listener.onDeleteClicked(quote, index, parent, view);
    }
}
