/*
 * Shows a risk assessment questionnaire in which each row is one question with its answer rows.
 * The checked state of every answer is stored in its QuestionRisk, so recycled rows show it again.
 * setRisks groups answers by question id, numbers the questions and puts an empty answer slot per
 * question number into the caller's map. The view type encodes how many answer rows a holder
 * needs, so a holder is built once with that many rows and then rebound to any question of the
 * same kind and size. Row clicks go through RadioClickListener and CheckBoxClickListener back to
 * the holder, which updates the widget, the risk and the QuestionRiskListener in turn.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.StockUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.widget.InterceptLinearLayout;
import hk.com.evdavan.stock.widget.listener.QuestionRiskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskEstimateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private QuestionRiskListener listener;

    /**
     * Answers per question id, with the ids below in row order; both are rebuilt from scratch by
     * setRisks.
     */
    private Map<String, List<QuestionRiskCollection.QuestionRisk>> risksByQueId;
    private List<String> queIds;

    public RiskEstimateAdapter(Context context) {
        this.context = context;
        this.risksByQueId = new HashMap<>();
        this.queIds = new ArrayList<>();
    }

    /**
     * Example: ids A,A,B give indices 1,1,2 and put keys 1 and 2, mapped to null, into answers.
     * The answers map is not cleared, so keys from an earlier, longer list remain.
     */
    public void setRisks(List<QuestionRiskCollection.QuestionRisk> risks,HashMap<Integer, String> answers) {
        risksByQueId.clear();
        queIds.clear();
        int questionIndex = 0;
        for (QuestionRiskCollection.QuestionRisk risk : risks) {

            risk.setAnswerValue(StockUtils.riskKey(risk));

            // A repeated id joins the open question and shares its number.
            if (risksByQueId.containsKey(risk.getQueId())) {
                risk.setQuesIndex(questionIndex);
                risksByQueId.get(risk.getQueId()).add(risk);
            } else {
                List<QuestionRiskCollection.QuestionRisk> r = new ArrayList<>();
                r.add(risk);
                risk.setQuesIndex(++questionIndex);
                risksByQueId.put(risk.getQueId(), r);
                queIds.add(risk.getQueId());
                // The key is the 1-based question number, not the question id.
                answers.put(questionIndex, null);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(QuestionRiskListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        String queId = queIds.get(position);
        List<QuestionRiskCollection.QuestionRisk> risks = risksByQueId.get(queId);

        // The first answer's type decides the kind of the whole question.
        if (risks.get(0).getType() == QuestionRiskCollection.ChooseType.CHECKBOX) {
            // Each checkbox answer count gets its own view type past the last ordinal, so holders
            // are only reused by questions with the same number of rows
            AnswerType.CHECKBOX.setAnswerCount(risks.size());
            // With ten constants, a check box question with 3 answers gets type 13, which cannot
            // clash with ordinals 0 to 9.
            return AnswerType.values().length + risks.size();
        } else {
            // Answer count n maps to the constant with ordinal n-1; for example, 7 answers give
            // SERVER, ordinal 6. More than nine answers throw.
            switch (risks.size()) {
                case 1:
                    return AnswerType.ONE.ordinal();
                case 2:
                    return AnswerType.TWO.ordinal();
                case 3:
                    return AnswerType.THREE.ordinal();
                case 4:
                    return AnswerType.FOUR.ordinal();
                case 5:
                    return AnswerType.FIVE.ordinal();
                case 6:
                    return AnswerType.SIX.ordinal();
                case 7:
                    return AnswerType.SERVER.ordinal();
                case 8:
                    return AnswerType.EIGHT.ordinal();
                case 9:
                    return AnswerType.NINE.ordinal();
                default:
                    throw new IllegalArgumentException("AnswerType");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is an ordinal of AnswerType, or for a checkbox question the number of
        // ordinals plus the answer count. The type decides how many answer rows this holder builds.
        AnswerType type;
        if (viewType >= AnswerType.values().length) {
            type = AnswerType.CHECKBOX;
            // Reverses getItemViewType: 13 minus 10 gives 3 rows. The count is written into the
            // shared CHECKBOX constant just before the holder's constructor reads it, so these two
            // steps must stay together.
            type.setAnswerCount(viewType - AnswerType.values().length);
        } else {
            // Ordinal k yields k+1 radio rows in populateAnswers.
            type = AnswerType.values()[viewType];
        }
        View view = ViewInflater.inflateDetached(context, R.layout.list_item_risk_estimate);
        return new AnswerViewHolder(view,type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String queId = queIds.get(position);
        List<QuestionRiskCollection.QuestionRisk> risks = risksByQueId.get(queId);
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
        // The holder's row count equals risks.size() because both come from the same view type.
        answerViewHolder.bind(risks);
    }

    @Override
    public int getItemCount() {
        return queIds.size();
    }

    /**
     * Constants stand, in ordinal order, for radio questions with 1 to 9 answers, plus CHECKBOX
     * for any check box question. answerCount lives on the constant, so it is one value shared
     * everywhere, and only CHECKBOX uses it.
     */
    public enum AnswerType {
        ONE, TWO, THREE, FOUR, FIVE, SIX, SERVER, EIGHT, NINE, CHECKBOX;

        private int answerCount;

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }
    }

    /**
     * Every answer row is an InterceptLinearLayout whose child 0 is the answer TextView and child
     * 1 the RadioButton or CheckBox. The code reaches both by position, and each button's tag
     * holds the QuestionRisk bound to it. selectedButton and selectedRisk track the current radio
     * choice.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {

        private final TextView idView;
        private final TextView titleView;
        private LinearLayout answerContainer;
        private CompoundButton selectedButton;
        private QuestionRiskCollection.QuestionRisk selectedRisk;

        public AnswerViewHolder(View view,AnswerType answerType) {
            super(view);
            idView = (TextView) view.findViewById(R.id.question_id);
            titleView = (TextView) view.findViewById(R.id.question_title);
            answerContainer = (LinearLayout) view.findViewById(R.id.question_answer_container);

            // Rows are created only here, never in bind, so the count fixed by the view type holds
            // for the holder's life.
            populateAnswers(answerType);
        }

        private void populateAnswers(AnswerType answerType) {
            if(answerType == AnswerType.CHECKBOX) {
                for(int i = 0; i < answerType.getAnswerCount(); i++) {
                    addCheckBoxAnswer();
                }
            }else {
                for (int i = 0; i < answerType.ordinal() + 1; i++) {
                    addRadioAnswer();
                }
            }
        }

        private void addCheckBoxAnswer() {
            InterceptLinearLayout checkBox = (InterceptLinearLayout) ViewInflater.inflateDetached(context,
                    R.layout.list_item_risk_estimate_checkbox_answer);
            answerContainer.addView(checkBox);
            // The listener sits on the whole row, so a click anywhere in it toggles the box.
            checkBox.setOnClickListener(CheckBoxClickListener.create(this));
        }

        /**
         * Toggles from the box's current state and mirrors it into the risk so a later bind
         * restores it; selectedRisk is overwritten with this box's risk.
         */
        final void onCheckBoxClicked(View view) {
            InterceptLinearLayout linearLayout = (InterceptLinearLayout) view;
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(1);
            selectedRisk = (QuestionRiskCollection.QuestionRisk) checkBox.getTag();
            if(checkBox.isChecked()) {
                checkBox.setChecked(false);
                selectedRisk.setCheck(false);
                listener.onRiskDeselected(selectedRisk);
            }else {
                checkBox.setChecked(true);
                selectedRisk.setCheck(true);
                listener.onRiskSelected(selectedRisk);
            }
        }

        private void addRadioAnswer() {
            InterceptLinearLayout radioButton = (InterceptLinearLayout) ViewInflater.inflateDetached(context,
                    R.layout.list_item_risk_estimate_radio_answer);
            answerContainer.addView(radioButton);
            radioButton.setOnClickListener(RadioClickListener.create(this));
        }

        /**
         * Clicking the already checked button does nothing, so a radio answer cannot be cleared by
         * clicking. Otherwise the previous choice is unchecked in both widget and risk and
         * reported as deselected before the new one is checked and reported.
         */
        final void onRadioClicked(View view) {
            InterceptLinearLayout linearLayout = (InterceptLinearLayout) view;
            RadioButton radioButton = (RadioButton) linearLayout.getChildAt(1);
            if (radioButton.isChecked()) {
                return;
            }
            if (selectedButton != null) {
                selectedButton.setChecked(false);
                selectedRisk.setCheck(false);
                listener.onRiskDeselected(selectedRisk);
            }
            selectedButton = radioButton;
            selectedButton.setChecked(true);
            selectedRisk = (QuestionRiskCollection.QuestionRisk) radioButton.getTag();
            selectedRisk.setCheck(true);
            listener.onRiskSelected(selectedRisk);
        }

        /**
         * Resets the radio selection first because the holder may last have shown another question
         * with the same answer count. Every radio button is unchecked, and bindAnswer then checks
         * only the marked one; check boxes need no reset pass because bindAnswer sets each box
         * from its risk.
         */
        private void bind(List<QuestionRiskCollection.QuestionRisk> risks) {
            idView.setText(String.valueOf(risks.get(0).getQuesIndex()));
            titleView.setText(risks.get(0).getQName());
            int childViews = answerContainer.getChildCount();
            selectedButton = null;
            selectedRisk = null;
            for(int i = 0; i < childViews; i++){
                if(risks.get(0).getType() == QuestionRiskCollection.ChooseType.RADIO) {
                    InterceptLinearLayout linearLayout = (InterceptLinearLayout) answerContainer.getChildAt(i);
                    ((RadioButton) linearLayout.getChildAt(1)).setChecked(false);
                }
            }
            for (int i = 0; i < childViews; i++) {
                InterceptLinearLayout child = (InterceptLinearLayout) answerContainer.getChildAt(i);
                // risks.get(i) exists for every row, since the row count came from risks.size().
                bindAnswer(risks.get(i), child);
            }
        }

        /**
         * Tags are replaced on every bind, so clicks act on the current question's risk and not on
         * the one a recycled row showed before.
         */
        private void bindAnswer(QuestionRiskCollection.QuestionRisk risk, InterceptLinearLayout item) {
            TextView answerView = (TextView) item.getChildAt(0);
            answerView.setText(risk.getAName());

            if(risk.getType() == QuestionRiskCollection.ChooseType.RADIO) {
                RadioButton button = (RadioButton) item.getChildAt(1);
                button.setTag(risk);
                // Only a marked answer becomes the selection; if none is marked, selectedButton
                // stays null and the first click deselects nothing.
                if(risk.isCheck()) {
                    selectedButton = button;
                    selectedRisk = risk;
                    button.setChecked(risk.isCheck());
                }
            }else if(risk.getType() == QuestionRiskCollection.ChooseType.CHECKBOX) {
                CheckBox checkBox = (CheckBox) item.getChildAt(1);
                checkBox.setTag(risk);
                checkBox.setChecked(risk.isCheck());
            }
        }

    }
}
