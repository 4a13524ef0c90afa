/*
 * Forwards clicks on a ranking header row to the MarketAdapter.RankingHeaderViewHolder it was made
 * for, with the Context captured at creation, so the tap opens the detail list of whichever
 * collection that holder last bound.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class RankingHeaderClickListener implements View.OnClickListener {
    private final MarketAdapter.RankingHeaderViewHolder holder;
    private final Context context;

    private RankingHeaderClickListener(MarketAdapter.RankingHeaderViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public static View.OnClickListener create(MarketAdapter.RankingHeaderViewHolder holder, Context context) {
        return new RankingHeaderClickListener(holder, context);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(context, v);
    }
}
