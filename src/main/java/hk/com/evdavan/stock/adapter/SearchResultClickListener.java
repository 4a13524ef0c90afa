/*
 * Links a search result row to the selection listener it was given when its holder was made; a tap
 * asks the holder to report the symbol and name the row currently shows.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class SearchResultClickListener implements View.OnClickListener {

    private final StockSearchAdapter.StockSearchHolder holder;
    /**
     * Fixed for the holder's lifetime, so a later setListener on the adapter does not reach it.
     */
    private final StockSearchAdapter.StockSelectListener listener;

    private SearchResultClickListener(StockSearchAdapter.StockSearchHolder holder, StockSearchAdapter.StockSelectListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(StockSearchAdapter.StockSearchHolder holder, StockSearchAdapter.StockSelectListener listener) {
        return new SearchResultClickListener(holder, listener);
    }

    @Override
    public void onClick(View v) {
        holder.onClick(listener, v);
    }

}
