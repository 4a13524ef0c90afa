/*
 * Named click listener that forwards the OK button's click to AboutDialog.onOkClick, which
 * dismisses the dialog; instances are built only through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class AboutDialogClickListener implements View.OnClickListener {
    private final AboutDialog dialog;

    private AboutDialogClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AboutDialog dialog) {
        return new AboutDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onOkClick(v);
    }
}
