/*
 * Click handler for RetryDialog's Retry button; it hands the stored callback to onOkClicked, which
 * dismisses the dialog and then calls onConfirm.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class RetryOkListener implements View.OnClickListener {
    private final RetryDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private RetryOkListener(RetryDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(RetryDialog dialog, DialogUtils.ConfirmListener listener) {
        return new RetryOkListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onOkClicked(listener, view);
    }
}
