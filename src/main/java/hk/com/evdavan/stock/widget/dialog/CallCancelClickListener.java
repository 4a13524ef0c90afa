/*
 * Named click listener that routes the cancel view's click to CallCustomDialog.onCancelClick,
 * which only dismisses the dialog; built through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class CallCancelClickListener implements View.OnClickListener {
    private final CallCustomDialog dialog;

    private CallCancelClickListener(CallCustomDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CallCustomDialog dialog) {
        return new CallCancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onCancelClick(v);
    }
}
