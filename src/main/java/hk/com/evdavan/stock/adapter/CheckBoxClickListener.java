/*
 * Routes clicks on a check box answer row to
 * RiskEstimateAdapter.AnswerViewHolder.onCheckBoxClicked, passing the clicked row so the holder
 * can find the box and its tagged risk.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {

    private final RiskEstimateAdapter.AnswerViewHolder holder;

    private CheckBoxClickListener(RiskEstimateAdapter.AnswerViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(RiskEstimateAdapter.AnswerViewHolder holder) {
        return new CheckBoxClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onCheckBoxClicked(v);
    }
}
