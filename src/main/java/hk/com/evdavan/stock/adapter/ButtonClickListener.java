/*
 * Forwards a tap on a trade-more row to its holder, which acts on the position it was last bound
 * to.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    private final TradeMoreAdapter.TradeMoreButtonHolder holder;

    private ButtonClickListener(TradeMoreAdapter.TradeMoreButtonHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(TradeMoreAdapter.TradeMoreButtonHolder holder) {
        return new ButtonClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onClick(v);
    }
}
