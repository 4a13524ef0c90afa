/*
 * Network-failure dialog with Retry and Exit buttons. The constructor fills in fixed texts, and
 * setCallbacks must then be called to wire Exit to the shared app-exit handler and Retry to a
 * listener that dismisses the dialog and calls the caller's onConfirm.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.util.AppInfoUtils;

public class NetworkErrorDialog extends CommonDialog {

    public NetworkErrorDialog(Context context) {
        super(context);
        bindNetworkError();
    }

    private void bindNetworkError() {
        txtDialogTitle.setText(R.string.network_error);
        txtDialogContent.setText(R.string.update_request_failed_tip);
        btnOk.setText(R.string.retry);
        btnCancel.setText(R.string.exit);
    }

    static void exitApp(View view) {
        AppInfoUtils.exitApp();
    }

    public void setCallbacks(DialogUtils.ConfirmListener listener) {
        btnCancel.setOnClickListener(ExitClickListener.getInstance());
        btnOk.setOnClickListener(NetworkRetryListener.create(this, listener));
        // With cancelling off, back press and outside taps do not close it, leaving the two
        // buttons as the way out.
        setCancelable(false);
    }

    final void onRetryClicked(DialogUtils.ConfirmListener listener, View view) {
        dismiss();
        listener.onConfirm();
    }
}
