/*
 * Click handler for RetryDialog's cancel button; each tap calls the dialog's onCancelClicked with
 * the stored callback, which closes the dialog and runs onCancel.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class RetryCancelListener implements View.OnClickListener {
    private final RetryDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private RetryCancelListener(RetryDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(RetryDialog dialog, DialogUtils.ConfirmListener listener) {
        return new RetryCancelListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClicked(listener, view);
    }
}
