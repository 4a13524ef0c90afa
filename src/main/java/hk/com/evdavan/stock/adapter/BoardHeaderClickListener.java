/*
 * Forwards clicks on a board header row to the MarketAdapter.BoardHeaderViewHolder it was created
 * for, along with the Context captured at creation, so the tap opens the detail list of whichever
 * board that holder last bound.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class BoardHeaderClickListener implements View.OnClickListener {
    private final MarketAdapter.BoardHeaderViewHolder holder;
    private final Context context;

    private BoardHeaderClickListener(MarketAdapter.BoardHeaderViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public static View.OnClickListener create(MarketAdapter.BoardHeaderViewHolder holder, Context context) {
        return new BoardHeaderClickListener(holder, context);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(context, v);
    }
}
