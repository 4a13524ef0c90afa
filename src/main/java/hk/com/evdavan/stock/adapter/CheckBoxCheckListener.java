/*
 * Forwards each checked-state change of one answer check box to the QuestionRiskAdapter holder
 * that built it, along with the QuestionRisk that box stands for, so the holder can report the
 * change without looking the answer up.
 */
package hk.com.evdavan.stock.adapter;

import android.widget.CompoundButton;

import hk.com.evdavan.stock.data.model.QuestionRiskCollection;

final class CheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final QuestionRiskAdapter.QuestionViewHolder holder;
    private final QuestionRiskCollection.QuestionRisk risk;

    private CheckBoxCheckListener(QuestionRiskAdapter.QuestionViewHolder holder,
                                  QuestionRiskCollection.QuestionRisk risk) {
        this.holder = holder;
        this.risk = risk;
    }

    public static CompoundButton.OnCheckedChangeListener create(
            QuestionRiskAdapter.QuestionViewHolder holder,QuestionRiskCollection.QuestionRisk risk) {
        return new CheckBoxCheckListener(holder, risk);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The bound risk is passed with the new state, and the holder chooses between select and
        // deselect from checked.
        holder.onCheckChanged(risk,compoundButton,checked);
    }
}
