/*
 * Named click listener that sends the submit button's click to
 * CellphoneValidateDialog.onSubmitClick, where the entered code is checked and passed on; built
 * through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class CellphoneSubmitClickListener implements View.OnClickListener {
    private final CellphoneValidateDialog dialog;

    private CellphoneSubmitClickListener(CellphoneValidateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CellphoneValidateDialog dialog) {
        return new CellphoneSubmitClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onSubmitClick(v);
    }
}
