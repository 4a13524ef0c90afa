/*
 * Passes clicks on a MarketDetailAdapter board item row, with the Context captured at creation, to
 * the DetailBoardViewHolder that built it, which then opens the detail list of the item it last
 * bound.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class DetailBoardClickListener implements View.OnClickListener {
    private final MarketDetailAdapter.DetailBoardViewHolder holder;
    private final Context context;

    private DetailBoardClickListener(MarketDetailAdapter.DetailBoardViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    public static View.OnClickListener create(MarketDetailAdapter.DetailBoardViewHolder holder, Context context) {
        return new DetailBoardClickListener(holder, context);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(context, v);
    }
}
