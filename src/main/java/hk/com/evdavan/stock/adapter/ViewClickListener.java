package hk.com.evdavan.stock.adapter;

import android.view.View;

/**
 * Forwards a news row click to its holder.
 */
final class ViewClickListener implements View.OnClickListener {
    private final StockDetailAdapter.NewsViewHolder listener;

    private ViewClickListener(StockDetailAdapter.NewsViewHolder listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(StockDetailAdapter.NewsViewHolder listener) {
        return new ViewClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view);
    }
}
