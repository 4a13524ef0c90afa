/*
 * Click handler for ConfirmDialog's OK button; each tap calls the dialog's onConfirmClicked with
 * the callback captured at creation, which closes the dialog and runs onConfirm.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class ConfirmOkListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private ConfirmOkListener(ConfirmDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(ConfirmDialog dialog, DialogUtils.ConfirmListener listener) {
        return new ConfirmOkListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirmClicked(listener, view);
    }
}
