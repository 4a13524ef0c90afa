/*
 * Passes each checked-state change of one answer radio button to
 * QuestionRiskAdapter.QuestionViewHolder.onRadioChecked. It carries the button and the
 * QuestionRisk fixed at creation, which lets the holder recognise which button changed and keep a
 * single choice selected.
 */
package hk.com.evdavan.stock.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import hk.com.evdavan.stock.data.model.QuestionRiskCollection;

final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final QuestionRiskAdapter.QuestionViewHolder holder;
    private final RadioButton button;
    private final QuestionRiskCollection.QuestionRisk risk;

    private RadioCheckListener(QuestionRiskAdapter.QuestionViewHolder holder, RadioButton button,
                               QuestionRiskCollection.QuestionRisk risk) {
        this.holder = holder;
        this.button = button;
        this.risk = risk;
    }

    public static CompoundButton.OnCheckedChangeListener create(
            QuestionRiskAdapter.QuestionViewHolder holder, RadioButton button,
            QuestionRiskCollection.QuestionRisk risk) {
        return new RadioCheckListener(holder, button, risk);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The captured button, not compoundButton, is passed so the holder can compare it with its
        // current selection.
        holder.onRadioChecked(button, risk, compoundButton, checked);
    }
}
