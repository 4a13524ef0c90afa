/*
 * Sends clicks on the history header's clear button to the header holder's onClearClicked, which
 * empties the stored history and rebuilds the rows. Built only through create, because the
 * constructor is private.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {

    private final SearchStockAdapter.HistoryHeaderViewHolder holder;

    private ClearHistoryClickListener(SearchStockAdapter.HistoryHeaderViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(SearchStockAdapter.HistoryHeaderViewHolder holder) {
        return new ClearHistoryClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        holder.onClearClicked(view);
    }

}
