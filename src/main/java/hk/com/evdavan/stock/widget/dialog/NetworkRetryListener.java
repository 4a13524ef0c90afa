/*
 * Click handler for NetworkErrorDialog's Retry button; it passes the callback captured at creation
 * to onRetryClicked, which dismisses the dialog and then calls onConfirm.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class NetworkRetryListener implements View.OnClickListener {
    private final NetworkErrorDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private NetworkRetryListener(NetworkErrorDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(NetworkErrorDialog dialog, DialogUtils.ConfirmListener listener) {
        return new NetworkRetryListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onRetryClicked(listener, view);
    }
}
