/*
 * Sends a reject-status update for the logged-in user and reports the outcome to a ValueCallback
 * supplied by the caller, not to the host view. The host view provides the user id, the Context
 * for the response callback and the fallback failure text.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.model.BaseCollection;
import hk.com.evdavan.stock.ui.contract.ValueView;
import hk.com.evdavan.stock.view.AccountView;
import hk.com.evdavan.stock.analytics.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import logging.core.Logger;

public class RejectStatusPresenterImpl implements ValueView {

    private AccountView hostView;
    private ValueView.ValueCallback callback;

    /**
     * currentState is the callback that receives the success or failure notice.
     */
    public RejectStatusPresenterImpl(AccountView hostView, ValueView.ValueCallback currentState) {
        this.hostView = hostView;
        this.callback = currentState;
    }

    @Override
    public void setRejectStatus(String state) {
        final List<String> params = new ArrayList<>();
        String userId = hostView.getAccountData().getAccountInfo().getUserId();
        // The parameter list holds the user id and then the state as fieldname, e.g. user_id=u1
        // then fieldname=x. It is encoded and signed, and both forms go to the service.
        params.add("user_id=".concat(userId));
        params.add("fieldname=".concat(state));
        String input = ApiHelper.encodeParams(params);
        String sign = ApiHelper.signWithKey(input);
        // 501561 is the fixed code for this request; the user id and state are also passed as
        // separate arguments.
        Call<BaseCollection> call = StockApplication.getInstance().getServiceRegistry().getCreateAccountService().setRejectStatus("501561", sign, input, userId, state);
        call.enqueue(new CollectionCallback<BaseCollection>(hostView.getContext()) {
            @Override
            public void onResult(BaseCollection data, int resultCode) {
                // Success is reported as onStatusSet, with no message.
                callback.onStatusSet();
            }

            @Override
            public void reportError(String message, int resultCode) {
                // Failure is reported as onStatusFailed carrying the message, falling back to a string
                // resource when the server gives none.
                callback.onStatusFailed(TextUtils.isEmpty(message) ? hostView.getContext().getString(R.string.reject_operator_set_status_failure) : message);
                // The log line uses the raw server message, so it reads null when the server gave
                // none, even though the user saw the fallback text.
                Logger.error("SET REJECT STATUS FAILURE " + message);
            }
        });
    }
}
