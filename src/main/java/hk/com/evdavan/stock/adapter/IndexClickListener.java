/*
 * Sends clicks on a market index row, with the Context captured when it was made, to its
 * MarketAdapter.IndexViewHolder, which opens the stock detail screen for the quote it last bound.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class IndexClickListener implements View.OnClickListener {
    private final MarketAdapter.IndexViewHolder holder;
    private final Context context;

    private IndexClickListener(MarketAdapter.IndexViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public static View.OnClickListener create(MarketAdapter.IndexViewHolder holder, Context context) {
        return new IndexClickListener(holder, context);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(context, v);
    }
}
