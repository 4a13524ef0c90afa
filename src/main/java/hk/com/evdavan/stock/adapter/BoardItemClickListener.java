/*
 * Forwards clicks on a board item cell to its MarketAdapter.BoardItemViewHolder, along with the
 * Context given at creation; the holder then opens the detail list of the item it last bound.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class BoardItemClickListener implements View.OnClickListener {
    private final MarketAdapter.BoardItemViewHolder holder;
    private final Context context;

    private BoardItemClickListener(MarketAdapter.BoardItemViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public static View.OnClickListener create(MarketAdapter.BoardItemViewHolder holder, Context context) {
        return new BoardItemClickListener(holder, context);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(context, v);
    }
}
