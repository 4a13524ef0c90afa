/*
 * Shows a survey of risk questions as a list in which each row is one question with its answers.
 * addRisks groups QuestionRisk entries by question id, fills text placeholders from the
 * presenter's account data, numbers the questions and sets the last question's last answer apart.
 * Each row's holder builds its answer widgets once: radio buttons when a question has several
 * answers, a check box when it has one. Every selection or deselection is reported to the
 * QuestionRiskListener, which the holders call without a null check, so setListener must run
 * before any answer can be touched.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import hk.com.evdavan.stock.view.QuestionRiskView;
import hk.com.evdavan.stock.widget.listener.QuestionRiskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRiskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private QuestionRiskView presenter;
    /**
     * Question ids in first-seen order; a row's list position is its index here.
     */
    private List<String> questionIds;
    /**
     * Answers per question id in input order; the first entry supplies the question's number and
     * title.
     */
    private Map<String, List<QuestionRiskCollection.QuestionRisk>> risksByQueId;
    private QuestionRiskListener listener;
    private QuestionRiskCollection.QuestionRisk currentRisk;
    /**
     * Running question counter, never reset, so a second addRisks call continues the numbering.
     */
    private int questionIndex;

    public QuestionRiskAdapter(Context context, QuestionRiskView presenter) {
        this.questionIds = new ArrayList<>();
        this.risksByQueId = new HashMap<>();
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Example: ids A,A,B,B give indices 1,1,2,2; afterwards only A is listed, and B's second
     * answer becomes currentRisk. If no question ids exist at all, the removal below throws
     * IndexOutOfBoundsException.
     */
    public void addRisks(List<QuestionRiskCollection.QuestionRisk> riskList) {

        for (QuestionRiskCollection.QuestionRisk risk : riskList) {
            // Placeholders are filled before the answer is stored, so every stored entry already
            // carries its final title.
            fillPlaceholders(risk);
            risk.setAnswerValue(StockUtils.riskKey(risk));

            // A repeated id gets the current counter, which is the number of the most recently
            // opened question.
            if (risksByQueId.containsKey(risk.getQueId())) {
                risk.setQuesIndex(questionIndex);
                risksByQueId.get(risk.getQueId()).add(risk);
            } else {
                List<QuestionRiskCollection.QuestionRisk> questionRisks = new ArrayList<>();
                questionRisks.add(risk);
                // Pre-increment makes numbering start at 1.
                risk.setQuesIndex(++questionIndex);
                risksByQueId.put(risk.getQueId(), questionRisks);
                questionIds.add(risk.getQueId());
            }

        }
        // The last question is not listed; its last answer is kept apart and exposed by getCurrentRisk()
        String queId = questionIds.remove(questionIds.size() - 1);
        List<QuestionRiskCollection.QuestionRisk> risks = risksByQueId.remove(queId);
        currentRisk = risks.get(risks.size() - 1);
        notifyDataSetChanged();
    }

    public void setListener(QuestionRiskListener listener) {
        this.listener = listener;
    }

    public QuestionRiskCollection.QuestionRisk getCurrentRisk() {
        return currentRisk;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflateDetached(context, R.layout.list_item_question_survey);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        String queId = questionIds.get(position);
        questionViewHolder.bind(risksByQueId.get(queId));
    }

    @Override
    public int getItemCount() {
        return questionIds.size();
    }

    /**
     * Holds one question row; for radio questions it also keeps the selected button and its risk,
     * and enforces single choice itself.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final TextView idView;
        private final TextView titleView;
        private LinearLayout answerContainer;
        private RadioButton selectedButton;
        private QuestionRiskCollection.QuestionRisk selectedRisk;

        public QuestionViewHolder(View view) {
            super(view);
            idView = (TextView) view.findViewById(R.id.question_id);
            titleView = (TextView) view.findViewById(R.id.question_title);
            answerContainer = (LinearLayout) view.findViewById(R.id.question_answer_container);
        }

        private void bind(List<QuestionRiskCollection.QuestionRisk> risk) {
            idView.setText(String.valueOf(risk.get(0).getQuesIndex()));
            titleView.setText(risk.get(0).getQName());
            // A holder that is already populated keeps its widgets and their checked state
            // untouched.
            if (answerContainer.getChildCount() <= 0) {
                for (QuestionRiskCollection.QuestionRisk item : risk) {
                    // Several answers form a single-choice set of radio buttons; a sole answer
                    // becomes a check box that can be toggled on and off.
                    if (risk.size() > 1) {
                        RadioButton radioButton = new RadioButton(context);
                        styleRadioButton(radioButton);
                        radioButton.setText(item.getAName());
                        answerContainer.addView(radioButton);
                        // The listener carries the button and its risk, so the callback needs no
                        // lookup.
                        radioButton.setOnCheckedChangeListener(RadioCheckListener.create(this, radioButton, item));
                    } else if (risk.size() == 1) {
                        CheckBox checkBox = new CheckBox(context);
                        styleCheckBox(checkBox);
                        checkBox.setText(item.getAName());
                        answerContainer.addView(checkBox);
                        checkBox.setOnCheckedChangeListener(CheckBoxCheckListener.create(this, item));
                    }
                }
            }
        }

        /**
         * Unchecking the previous button fires that button's own listener; since selectedButton
         * still points to it, the equality guard returns and no extra deselect is sent. Trace: A
         * selected, user checks B, B's callback unchecks A, A's callback returns early, then A's
         * risk is deselected and B's selected. The checked flag is not read.
         */
        final void onRadioChecked(RadioButton radioButton, QuestionRiskCollection.QuestionRisk item,
                                  CompoundButton compoundButton, boolean checked) {
            if (selectedButton != null) {
                if (selectedButton.equals(radioButton)) {
                    return;
                }
                selectedButton.setChecked(false);
                listener.onRiskDeselected(selectedRisk);
            }
            selectedButton = radioButton;
            selectedRisk = item;
            listener.onRiskSelected(selectedRisk);
        }

        /**
         * Check boxes are independent, so each change maps straight to select or deselect of that
         * one answer.
         */
        final void onCheckChanged(QuestionRiskCollection.QuestionRisk item,
                                  CompoundButton compoundButton, boolean checked) {
            if (checked) {
                listener.onRiskSelected(item);
            } else {
                listener.onRiskDeselected(item);
            }
        }

    }

    /**
     * Only question ids 35, 54 and 56 carry placeholders. The id must parse as an integer, or
     * Integer.valueOf throws NumberFormatException. String.replace swaps every literal occurrence
     * of {0}, {1} and {2}.
     */
    private void fillPlaceholders(QuestionRiskCollection.QuestionRisk questionRisk) {
        if (35 == Integer.valueOf(questionRisk.getQueId())) {
            String placeHolder = presenter.getAccountData().getAccountInfo().getCustomName();
            questionRisk.setQName(questionRisk.getQName()
                    .replace("{0}", placeHolder));
        } else if (54 == Integer.valueOf(questionRisk.getQueId())) {
            String qName = questionRisk.getQName();
            String placeHolder = qName.replace("{0}", presenter.getContext().getString(R.string.branchName));
            List<String> placeHolders = new ArrayList<>();
            // When both account kinds apply, the two names are joined with a comma; with neither,
            // the stock_account_no string fills {1}.
            if (presenter.getAccountData().isShAccount()) {
                placeHolders.add(presenter.getContext().getResources().getString(R.string.sh_a_stock));
            }
            if (presenter.getAccountData().isSzAccount()) {
                placeHolders.add(presenter.getContext().getResources().getString(R.string.sz_a_stock));
            }
            placeHolder = placeHolder.replace("{1}",
                    placeHolders.size() > 0 ? TextUtils.join(",", placeHolders) : presenter
                            .getContext().getString(R.string.stock_account_no));
            String placeHolder2 = presenter.getAccountData().getBankDepository().getBankName();
            // A null or empty bank name replaces {2} with nothing, since String.replace cannot
            // take null.
            placeHolder = placeHolder.replace("{2}",
                    TextUtils.isEmpty(placeHolder2) ? "" : placeHolder2);
            questionRisk.setQName(placeHolder);
        } else if (56 == Integer.valueOf(questionRisk.getQueId())) {
            String qName = questionRisk.getQName();
            String placeHolder = qName.replace("{0}",
                    presenter.getContext().getString(R.string.branchName));
            placeHolder = placeHolder.replace("{1}", presenter.getContext().getString(R.string.staff));
            questionRisk.setQName(placeHolder);
        }
    }

    /**
     * setTextSize(float) is in scaled pixels, while setPadding takes raw pixels, so the 12 left
     * gap does not scale with density.
     */
    private void styleCheckBox(CheckBox checkBox) {
        checkBox.setButtonDrawable(R.drawable.checkbox_bg);
        checkBox.setTextSize(16);
        checkBox.setTextColor(android.support.v4.content.ContextCompat.getColor(presenter.getContext(),
                R.color.grey_normal));
        checkBox.setPadding(12, 0, 0, 0);
    }

    private void styleRadioButton(RadioButton button) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the buttons share the container's spare space equally along its
        // orientation.
        params.weight = 1;
        button.setLayoutParams(params);
        button.setPadding(12, 0, 0, 0);
        button.setTextSize(16);
        button.setButtonDrawable(R.drawable.radio_bg);
        button.setTextColor(android.support.v4.content.ContextCompat.getColor(presenter.getContext(),
                R.color.grey_normal));
    }
}
