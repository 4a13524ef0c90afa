/*
 * Runs one step of a multi-step flow: a survey whose questions are requested only after the bank
 * list has come back. The first time it becomes visible, it shows progress and asks
 * BankListPresenter for banks. showBanks then fills in the stored bank name and requests
 * questions, and the question presenter's callbacks either fill the adapter or, after submission,
 * move the flow forward. Adapter selections are kept in answers, keyed by question index. The next
 * button checks them and joins them into one pipe-separated string for submitAnswers. The busy
 * flag from the base class is set while a request is pending and cleared by each callback.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.QuestionRiskAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.analytics.StockUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.ui.contract.Notifier;
import hk.com.evdavan.stock.presenter.account.BankListPresenter;
import hk.com.evdavan.stock.presenter.account.QuestionRiskPresenterImpl;
import hk.com.evdavan.stock.view.BankView;
import hk.com.evdavan.stock.view.QuestionRiskView;
import hk.com.evdavan.stock.widget.listener.QuestionRiskListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class QuestionSurveyFragment extends BaseAccountStepFragment implements BankView, QuestionRiskView {

    @Bind(R.id.list_view)
    RecyclerView listView;
    @Bind(R.id.question_title)
    TextView subTitle;

    private QuestionRiskAdapter adapter;
    /**
     * Holds the selected option for each question, keyed by question index as a string. Only the
     * first selection for an index is stored until that index is deselected.
     */
    private HashMap<String, QuestionRiskCollection.QuestionRisk> answers;
    private Notifier presenter;
    /**
     * Becomes true once a non-empty question list arrives, so later visits do not restart the bank
     * and question requests.
     */
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused. In modify mode nothing is inflated, null is
        // returned, and adapter, answers and the bound views stay unset.
        if (contentView == null) {
            if (!getAccountData().isModify()) {
                contentView = inflater.inflate(R.layout.fragment_visity_survey, container, false);

                ButterKnife.bind(this, contentView);

                answers = new HashMap<>();

                setupTitle();
                setupList();
            }
        }

        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);

        if (presenter == null) {
            presenter = new QuestionRiskPresenterImpl(this);
        }

        // Until a non-empty question list has arrived, each visit starts the chain again with a
        // bank request.
        if (!dataLoaded) {
            listener.showProgress();

            new BankListPresenter(this).refresh();
        }
    }

    @Override
    public void showQuestions(QuestionRiskCollection collection) {
        listener.hideProgress();

        // busy is cleared on every presenter callback; it is set only while a request is
        // outstanding.
        busy = false;

        // A null or empty result list leaves dataLoaded false, so the next visit fetches again.
        if (collection.getResults() != null && collection.getResults().size() > 0) {
            adapter.addRisks(collection.getResults());

            dataLoaded = true;
        }
    }

    @Override
    public void showQuestion(QuestionRiskCollection.QuestionRisk risk) {
        listener.hideProgress();

        busy = false;

        // This is the reply to submitAnswers: the returned risk is not shown here, and the flow
        // simply moves to the next step.
        listener.nextStep();
    }

    @Override
    public void showMessage(String msg) {
        listener.hideProgress();

        busy = false;

        StockApplication.getInstance().getWidgetHelper()
                .showMessage(getContext(), msg);
    }

    @Override
    public void showBanks(List<BankDepositoryCollection.BankDepository> items) {
        // Copies the display name of the bank whose code matches the stored code. If no bank
        // matches, the stored name is left unchanged.
        String code = getAccountData().getBankDepository().getBankCode();

        for (BankDepositoryCollection.BankDepository bank : items) {
            if (bank.getBankCode().equals(code)) {
                getAccountData().getBankDepository().setBankName(bank.getBankName());

                break;
            }
        }

        // The question request is chained here, so it always follows the bank lookup.
        presenter.loadQuestions("501541");

        busy = true;
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    /**
     * Rejects the answers if fewer questions have a stored answer than the adapter has rows. For
     * example, 10 rows with 9 answers shows the generic prompt.
     */
    @Override
    void onNextButtonClick() {
        // Check answers
        if (CollectionUtils.isEmpty(answers.entrySet()) || answers.size() < adapter.getItemCount()) {
            StockApplication.getInstance().getWidgetHelper()
                    .showMessage(getContext(), getString(R.string.please_choose_question_answer));
        } else {
            // Answers whose mark is "0" block submission, and only the first such index is named
            // in the message.
            List<String> invalids = getUnansweredQuestions();
            if (!CollectionUtils.isEmpty(invalids)) {
                StockApplication.getInstance().getWidgetHelper()
                        .showMessage(getContext(), String.format(getString(R.string.please_choose_answer_error_prompt), invalids.get(0)));
            } else {
                List<String> results = new ArrayList<>();
                // HashMap order is not the question order, so the keys are sorted by numeric
                // question index before the values are joined.
                List<String> keys = new ArrayList<>(answers.keySet());
                // Keys come from String.valueOf of a question index, so sorting them as numbers
                // puts "10" after "2"; as text it would come before.
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Integer.valueOf(a).compareTo(Integer.valueOf(b));
                    }
                });
                for (String key : keys) {
                    QuestionRiskCollection.QuestionRisk risk = answers.get(key);
                    results.add(risk.getAnswerValue());
                }

                // The payload is the sorted answer values joined by "|", then one more "|" and the
                // key from the adapter's current risk. For example, values A and B with key K give
                // "A|B|K".
                QuestionRiskCollection.QuestionRisk current = adapter.getCurrentRisk();
                presenter.submitAnswers("501542", TextUtils.join("|", results)
                        .concat("|").concat(StockUtils.riskKey(current)));

                // Progress stays visible until showQuestion or showMessage hides it.
                listener.showProgress();

                busy = true;
            }
        }
    }

    private void setupTitle() {
        subTitle.setText(getContext().getResources().getString(R.string.question_survey_title));
    }

    /**
     * Collects the indices of stored answers whose mark is "0", in HashMap iteration order, so the
     * first one reported is not necessarily the lowest.
     */
    private List<String> getUnansweredQuestions() {
        List<String> invalids = new ArrayList<>();
        for (String key : answers.keySet()) {
            QuestionRiskCollection.QuestionRisk risk = answers.get(key);
            if (risk.getMark().equals("0")) {
                invalids.add(String.valueOf(risk.getQuesIndex()));
            }
        }

        return invalids;
    }

    private void setupList() {
        adapter = new QuestionRiskAdapter(getContext(), this);
        listView.setAdapter(adapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new BaseDecoration());

        adapter.setListener(new QuestionRiskListener() {
            @Override
            public void onRiskSelected(QuestionRiskCollection.QuestionRisk risk) {
                // A second option chosen for a question that already has an answer is ignored
                // until that question is deselected.
                if (!answers.containsKey(String.valueOf(risk.getQuesIndex()))) {
                    answers.put(String.valueOf(risk.getQuesIndex()), risk);
                }
            }

            @Override
            public void onRiskDeselected(QuestionRiskCollection.QuestionRisk risk) {
                // Removes by question index alone, so deselecting any option of a question clears
                // that question's stored answer.
                if (answers.containsKey(String.valueOf(risk.getQuesIndex()))) {
                    answers.remove(String.valueOf(risk.getQuesIndex()));
                }
            }
        });
    }
}
