/*
 * Single-button confirmation dialog: configure hides the title and cancel button, fills in the
 * message and OK label, and wires both buttons to listener objects that call back into this
 * dialog. The dialog then dismisses itself before notifying the caller.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
        // Outside taps cannot close the window, so it stays open until a button or back press acts
        // on it.
        this.setCanceledOnTouchOutside(false);
    }

    public void configure(String text, String okText, DialogUtils.ConfirmListener listener) {
        btnCancel.setVisibility(View.GONE);
        txtDialogTitle.setVisibility(View.GONE);
        txtDialogContent.setText(text);
        btnOk.setText(okText);
        btnOk.setOnClickListener(ConfirmOkListener.create(this, listener));
        btnCancel.setOnClickListener(ConfirmCancelListener.create(this, listener));
    }

    /**
     * Dismisses first, so the callback runs with the dialog already closed and can safely open
     * another.
     */
    final void onConfirmClicked(DialogUtils.ConfirmListener listener, View view) {
        dismiss();
        listener.onConfirm();
    }

    final void onCancelClicked(DialogUtils.ConfirmListener listener, View view) {
        dismiss();
        listener.onCancel();
    }
}
