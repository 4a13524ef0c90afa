/*
 * Shows a risk questionnaire as one step of a multi-step flow, then shows its result on the same
 * screen. The first visit requests the questions, and showQuestions passes them to the adapter
 * together with the answers map. Selections update answers. The next button joins the answers with
 * "|" and submits them, and showQuestion then replaces the question pane with a result pane for
 * the returned risk type. While the result is shown, previous returns to the questions and next
 * moves the flow forward. busy is set while a request runs and cleared in the callbacks.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.RiskEstimateAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.ui.contract.Notifier;
import hk.com.evdavan.stock.presenter.account.QuestionRiskPresenterImpl;
import hk.com.evdavan.stock.view.QuestionRiskView;
import hk.com.evdavan.stock.widget.listener.QuestionRiskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RiskEstimateFragment extends BaseAccountStepFragment implements QuestionRiskView {

    @Bind(R.id.list_view)
    RecyclerView listView;
    @Bind(R.id.question_title)
    TextView subTitle;

    @Bind(R.id.risk_estimate_content)
    LinearLayout estimateContent;
    @Bind(R.id.risk_estimate_result)
    LinearLayout estimateResult;
    @Bind(R.id.risk_estimate_result_image)
    ImageView estimateImage;
    @Bind(R.id.risk_estimate_result_content)
    TextView estimateRiskDesc;
    @Bind(R.id.risk_estimate_result_desc)
    TextView estimateDesc;

    private RiskEstimateAdapter adapter;
    /**
     * Maps question index to answer text, with "" once a single-choice answer is cleared.
     * LinkedHashMap keeps first-insertion order, and that is the order used when joining for
     * submit. A re-answered question keeps its original position.
     */
    private HashMap<Integer, String> answers = new LinkedHashMap<>();
    private Notifier presenter;
    /**
     * showingResult decides which pane is visible and what the previous and next buttons do.
     * dataLoaded stops repeat question requests once a non-empty list has arrived.
     */
    private boolean showingResult, dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and is reused on later calls.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_risk_estimate, container, false);

            ButterKnife.bind(this, contentView);

            setupViews();
        }

        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);

        if (presenter == null) {
            presenter = new QuestionRiskPresenterImpl(this);
        }

        if (!dataLoaded) {
            listener.showProgress();

            presenter.loadQuestions("501539");

            busy = true;
        }
    }

    @Override
    void onPreviousButtonClick() {
        // In question mode, this sets setBackBindBank to true and leaves the step. In result mode,
        // it only swaps the panes back, so the stored answers remain for editing.
        if (!showingResult) {
            getAccountData().setBackBindBank(true);
            listener.previousStep();
        } else {
            estimateContent.setVisibility(View.VISIBLE);
            estimateResult.setVisibility(View.GONE);
            showingResult = false;
        }
    }

    @Override
    void onNextButtonClick() {
        if (!showingResult) {
            // answers
            List<String> results = new ArrayList<>();
            // Only questions already in the map are checked, so a question never touched is simply
            // absent from results. A question holding "" stops the submission, and the prompt is
            // formatted with its index, e.g. 3.
            for (int key : answers.keySet()) {
                String value = answers.get(key);
                if (TextUtils.isEmpty(value)) {
                    StockApplication.getInstance().getWidgetHelper()
                            .showMessage(getContext(), String.format(getString(R.string.please_input_answer), key));

                    return;
                }
                results.add(value);
            }

            listener.showProgress();

            // Values are joined in map order, so checkbox answers "A|B" and a single answer "C"
            // are sent as "A|B|C".
            presenter.submitAnswers("501540", TextUtils.join("|", results));

            busy = true;
        } else {
            getAccountData().setBackBindBank(false);
            listener.nextStep();
        }
    }

    @Override
    public void showQuestions(QuestionRiskCollection collection) {
        listener.hideProgress();

        // busy and dataLoaded change only for a non-empty list. An empty reply leaves both as they
        // were.
        if (collection.getResults() != null && collection.getResults().size() > 0) {
            adapter.setRisks(collection.getResults(), answers);

            busy = false;

            dataLoaded = true;
        }
    }

    @Override
    public void showQuestion(QuestionRiskCollection.QuestionRisk risk) {
        listener.hideProgress();

        // Result mode: the question pane is hidden and the result pane shown, and showingResult
        // redirects both buttons.
        estimateContent.setVisibility(View.GONE);
        estimateResult.setVisibility(View.VISIBLE);

        showingResult = true;

        busy = false;

        estimateRiskDesc.setText(risk.getRiskType().getName());

        // Each of the five risk types picks an image and a description string. Any other value
        // throws IllegalArgumentException, after the panes have already been switched and the name
        // text set.
        switch (risk.getRiskType()) {
            case LOW_RISK:
                estimateImage.setImageResource(R.drawable.ic_risk_result_bs);
                estimateDesc.setText(getResources().getString(R.string.low_risk));
                break;
            case RELATIVE_LOW_RISK:
                estimateImage.setImageResource(R.drawable.ic_risk_result_xdbs);
                estimateDesc.setText(getResources().getString(R.string.relative_low_risk));
                break;
            case MID_RISK:
                estimateImage.setImageResource(R.drawable.ic_risk_result_wj);
                estimateDesc.setText(getResources().getString(R.string.mid_risk));
                break;
            case RELATIVE_HIGH_RISK:
                estimateImage.setImageResource(R.drawable.ic_risk_result_xdjj);
                estimateDesc.setText(getResources().getString(R.string.relative_high_risk));
                break;
            case HIGH_RISK:
                estimateImage.setImageResource(R.drawable.ic_risk_result_jj);
                estimateDesc.setText(getResources().getString(R.string.high_risk));
                break;
            default:
                throw new IllegalArgumentException("risk estimate type");
        }
    }

    @Override
    public void showMessage(String msg) {
        listener.hideProgress();

        busy = false;

        StockApplication.getInstance().getWidgetHelper()
                .showMessage(getContext(), msg);
    }

    private void setupViews() {
        subTitle.setText(getContext().getResources().getString(R.string.risk_estimate_title));

        adapter = new RiskEstimateAdapter(getContext());
        listView.setAdapter(adapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new BaseDecoration());

        adapter.setListener(new QuestionRiskListener() {
            @Override
            public void onRiskSelected(QuestionRiskCollection.QuestionRisk risk) {
                // options
                if (risk.getType() == QuestionRiskCollection.ChooseType.CHECKBOX) {
                    String current = answers.get(risk.getQuesIndex());
                    String value = !TextUtils.isEmpty(current)
                            ? current.concat("|").concat(risk.getAnswerValue())
                            : risk.getAnswerValue();

                    answers.put(risk.getQuesIndex(), value);
                } else {
                    answers.put(risk.getQuesIndex(), risk.getAnswerValue());
                }
            }

            @Override
            public void onRiskDeselected(QuestionRiskCollection.QuestionRisk risk) {
                if (risk.getType() == QuestionRiskCollection.ChooseType.CHECKBOX) {
                    String current = answers.get(risk.getQuesIndex());
                    if (!TextUtils.isEmpty(current)) {
                        // First removes the value together with its trailing separator, so "A|C"
                        // minus A gives "C". If the value was last and has no trailing "|", the
                        // second replace strips the bare value, so "A|C" minus C gives "A|".
                        String value = current.replace(risk.getAnswerValue() + "|", "");
                        if (value.contains(risk.getAnswerValue())) {
                            value = value.replace(risk.getAnswerValue(), "");
                        }
                        answers.put(risk.getQuesIndex(), value);
                    }
                } else {
                    // A single-choice deselect stores "" instead of removing the key, so
                    // onNextButtonClick reports that question as unanswered.
                    answers.put(risk.getQuesIndex(), "");
                }
            }
        });
    }
}
