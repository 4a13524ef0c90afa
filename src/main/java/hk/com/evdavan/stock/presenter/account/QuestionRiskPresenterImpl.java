/*
 * Drives a risk-questionnaire screen. loadQuestions fetches a question list and keeps its sub id,
 * and submitAnswers sends the chosen answers back with that sub id, then shows the single question
 * the server returns. Both go through requestQuestion, which picks the request by question code,
 * signs the encoded parameters and enqueues the call. Results and failures reach the view through
 * anonymous callbacks.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.ui.contract.Notifier;
import hk.com.evdavan.stock.view.QuestionRiskView;
import hk.com.evdavan.stock.analytics.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class QuestionRiskPresenterImpl implements Notifier {

    private QuestionRiskView view;
    /**
     * Set only by a successful loadQuestions result and read by submitAnswers.
     */
    private String subId;

    public QuestionRiskPresenterImpl(QuestionRiskView view) {
        this.view = view;
    }

    @Override
    public void loadQuestions(String questionCode) {
        requestQuestion(questionCode, null, null, new CollectionCallback<QuestionRiskCollection>(view.getContext()) {
            @Override
            public void onResult(QuestionRiskCollection data, int resultCode) {
                // The sub id is taken from the first result only and is reused by submitAnswers, so
                // the list must be fetched before answers are committed.
                subId = data.getResults().get(0).getSubId();
                view.showQuestions(data);
            }

            @Override
            public void onError(String message, int resultCode) {
                // A null or empty server message is replaced by a fixed fallback text.
                view.showMessage(TextUtils.isEmpty(message) ? "请求问题列表失败" : message);
            }
        });
    }

    @Override
    public void submitAnswers(String questionCode, String sub_q_id) {
        // Passes the sub id stored by the last loadQuestions; if none has arrived yet, it is still
        // null here.
        requestQuestion(questionCode, subId, sub_q_id, new CollectionCallback<QuestionRiskCollection>(view.getContext()) {
            @Override
            public void onResult(QuestionRiskCollection data, int resultCode) {
                // An empty result list shows null instead of reading get(0).
                view.showQuestion(CollectionUtils.isEmpty(data.getResults()) ? null : data.getResults().get(0));
            }

            @Override
            public void reportError(String message, int resultCode) {
                view.showMessage(TextUtils.isEmpty(message) ? "提交评估问卷失败" : message);
            }
        });
    }

    /**
     * questionCode selects the request; questionSubId and q_a_args are used only by the
     * answer-commit codes.
     */
    private void requestQuestion(String questionCode, String questionSubId, String q_a_args, ResponseCallback<QuestionRiskCollection> callback) {
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        Call<QuestionRiskCollection> call = null;
        List<String> params = new ArrayList<>();
        // The user id comes from the view's account data. It is sent both inside the signed
        // parameter string and as a separate argument.
        String userId = view.getAccountData().getAccountInfo().getUserId();
        // Codes 501539 and 501541 carry only the user id, e.g. user u1 gives the single parameter
        // user_id=u1 before encoding and signing.
        if (questionCode.equals("501539") || questionCode.equals("501541")) {
            params.add("user_id=".concat(userId));
            String input = ApiHelper.encodeParams(params);
            String sign = ApiHelper.signWithKey(input);
            call = service.requestQuestionList(questionCode, sign, input, userId);
        } else if (questionCode.equals("501540") || questionCode.equals("501542")) {
            params.add("user_id=".concat(userId));
            params.add("q_a_args=".concat(q_a_args));
            params.add("sub_id=".concat(questionSubId));
            String input = ApiHelper.encodeParams(params);
            String sign = ApiHelper.signWithKey(input);
            call = service.commitQuestionAnswer(questionCode, sign, input, userId, questionSubId, q_a_args);
        }
        // Any other code builds no call, so nothing is sent and the callback is never invoked.
        if (call != null) {
            call.enqueue(callback);
        }

    }
}
