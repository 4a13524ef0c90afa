/*
 * Downloads a certificate through the trade service and, only when the server reports a true
 * status, records the certificate as installed for the current user through the account-creation
 * service. Failures at either step are logged and passed to the view's showDownloadResult with
 * false. True is shown only after both requests succeed. The user id is read from the view's
 * account data when the second request is built.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.BaseCollection;
import hk.com.evdavan.stock.view.RiskView;

import java.util.ArrayList;
import java.util.List;
import logging.core.Logger;

public class CertificatePresenter {
    private RiskView view;

    public CertificatePresenter(RiskView view) {
        this.view = view;
    }

    public void downloadCertificate(String paramStr) {
        StockApplication.getInstance().getServiceRegistry().getTradeService().downloadCertification(paramStr)
                .enqueue(new ResponseCallback<ActionResult>(R.string.certification_download, true, this.view.getContext()) {
                    @Override
                    public void onSuccess(ActionResult response, int messageId) {
                        // A delivered response can still carry a failed status; only a true status
                        // moves on to recording the certificate state.
                        if (response.isStatus()) {
                            submitCertificateStatus();
                        } else {
                            Logger.error("DOWN CERTIFICATE FAILURE " + response.getMessage() + " ERROR_CODE IS " + response.getCode());
                            // Message and code are shown together, so a message "denied" with code
                            // 12 becomes "denied (12)".
                            view.showDownloadResult(false, response.getMessage() + " (" + response.getCode() + ")");
                        }
                    }

                    // Transport-level failure, where there is no server response; the throwable's
                    // message is shown unchanged.
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.error("DOWN CERTIFICATE FAILURE " + throwable.getMessage());
                        view.showDownloadResult(false, throwable.getMessage());
                    }
                });
    }

    /**
     * user_id and cert_flag=1 are encoded into one string and signed. The encoded string, its
     * signature, the raw user id and the flag are all sent.
     */
    private void submitCertificateStatus() {
        List<String> stringList = new ArrayList();
        String userId = this.view.getAccountData().getAccountInfo().getUserId();
        stringList.add("user_id=".concat(userId));
        stringList.add("cert_flag=" + String.valueOf(1));
        String paramStr = ApiHelper.encodeParams(stringList);
        String sign = ApiHelper.signWithKey(paramStr);

        StockApplication.getInstance().getServiceRegistry().getCreateAccountService().setCertificateStatus("2000000", sign, paramStr, userId, 1)
                .enqueue(new CollectionCallback<BaseCollection>(this.view.getContext()) {
                    @Override
                    public void onResult(BaseCollection response, int messageId) {
                        view.showDownloadResult(true, view.getContext().getString(R.string.install_personal_download_success));
                    }

                    @Override
                    public void reportError(String message, int messageId) {
                        Logger.error("SET CERTIFICATE STATUS FAILURE " + message);
                        // A null or empty server message falls back to a localized failure text,
                        // so the view is not given a blank reason.
                        view.showDownloadResult(false, TextUtils.isEmpty(message) ? view.getContext().getString(R.string.set_certificate_status_failure) : message);
                    }
                });
    }
}
