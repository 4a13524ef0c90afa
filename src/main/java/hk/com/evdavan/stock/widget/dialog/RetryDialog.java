/*
 * Retry prompt that shows a caller-supplied message with Retry and Cancel buttons and no title.
 * setCallbacks wires each button to a small listener object; each path dismisses the dialog and
 * then reports onConfirm or onCancel to the same caller callback.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.DialogUtils;

public class RetryDialog extends CommonDialog {

    public RetryDialog(Context context, String tip) {
        super(context);
        bindMessage(tip);
    }

    private void bindMessage(String message) {
        txtDialogTitle.setVisibility(View.GONE);
        txtDialogContent.setText(message);
        btnOk.setText(R.string.retry);
        btnCancel.setText(R.string.cancel);
    }

    public void setCallbacks(DialogUtils.ConfirmListener listener) {
        btnCancel.setOnClickListener(RetryCancelListener.create(this, listener));
        btnOk.setOnClickListener(RetryOkListener.create(this, listener));
        // Turning cancelling off means back press cannot close the dialog without a callback
        // firing.
        setCancelable(false);
    }

    /**
     * Both handlers dismiss before calling out, so the callback can show a new dialog without this
     * one still on screen.
     */
    final void onCancelClicked(DialogUtils.ConfirmListener listener, View view) {
        dismiss();
        listener.onCancel();
    }

    final void onOkClicked(DialogUtils.ConfirmListener listener, View view) {
        dismiss();
        listener.onConfirm();
    }
}
