/*
 * Click handler that forwards a tap to ConfirmDialog.onCancelClicked, passing the dialog and the
 * caller's callback that were captured when ConfirmDialog.configure built it.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class ConfirmCancelListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private ConfirmCancelListener(ConfirmDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Each call returns a new instance; the private constructor leaves this factory as the only
     * way to create one.
     */
    public static View.OnClickListener create(ConfirmDialog dialog, DialogUtils.ConfirmListener listener) {
        return new ConfirmCancelListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClicked(listener, view);
    }
}
