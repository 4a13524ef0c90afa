/*
 * Routes clicks on a radio answer row to RiskEstimateAdapter.AnswerViewHolder.onRadioClicked,
 * passing the clicked row so the holder can find the button and its tagged risk.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class RadioClickListener implements View.OnClickListener {

    private final RiskEstimateAdapter.AnswerViewHolder holder;

    private RadioClickListener(RiskEstimateAdapter.AnswerViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(RiskEstimateAdapter.AnswerViewHolder holder) {
        return new RadioClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onRadioClicked(v);
    }
}
