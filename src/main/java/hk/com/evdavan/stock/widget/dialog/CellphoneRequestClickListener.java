/*
 * Named click listener that sends the request-code button's click to
 * CellphoneValidateDialog.onRequestCodeClick, where the number is checked and a code is requested;
 * built through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class CellphoneRequestClickListener implements View.OnClickListener {
    private final CellphoneValidateDialog dialog;

    private CellphoneRequestClickListener(CellphoneValidateDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CellphoneValidateDialog dialog) {
        return new CellphoneRequestClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onRequestCodeClick(v);
    }
}
