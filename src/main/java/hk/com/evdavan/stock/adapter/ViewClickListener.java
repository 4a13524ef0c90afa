/*
 * Keeps one load-more holder as its only state and, when clicked, passes the clicked view to that
 * holder's onItemClick.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

/**
 * Forwards a "load more" row click to its holder.
 */
final class ViewClickListener implements View.OnClickListener {
    private final StockDetailAdapter.LoadMoreViewHolder listener;

    private ViewClickListener(StockDetailAdapter.LoadMoreViewHolder listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(StockDetailAdapter.LoadMoreViewHolder listener) {
        return new ViewClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view);
    }
}
