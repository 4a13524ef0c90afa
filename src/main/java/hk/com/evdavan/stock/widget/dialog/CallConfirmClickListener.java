/*
 * Named click listener that routes the confirm view's click to CallCustomDialog.onConfirmClick,
 * which dials the stored number and then dismisses; built through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class CallConfirmClickListener implements View.OnClickListener {
    private final CallCustomDialog dialog;

    private CallConfirmClickListener(CallCustomDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CallCustomDialog dialog) {
        return new CallConfirmClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onConfirmClick(v);
    }
}
