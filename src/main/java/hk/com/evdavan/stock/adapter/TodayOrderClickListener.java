/*
 * Forwards each click on a view to onItemClick of the BankListAdapter.ItemViewHolder it was built
 * with; instances come only from create, since the constructor is private.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class TodayOrderClickListener implements View.OnClickListener {

    private final BankListAdapter.ItemViewHolder holder;

    private TodayOrderClickListener(BankListAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(BankListAdapter.ItemViewHolder holder) {
        return new TodayOrderClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }

}
