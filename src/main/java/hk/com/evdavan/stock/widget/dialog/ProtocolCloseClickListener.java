/*
 * Named click listener that passes the close image's click to ProtocolDetailDialog.onCloseClick,
 * which dismisses the dialog and then notifies its confirm listener; built through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class ProtocolCloseClickListener implements View.OnClickListener {
    private final ProtocolDetailDialog dialog;

    private ProtocolCloseClickListener(ProtocolDetailDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ProtocolDetailDialog dialog) {
        return new ProtocolCloseClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseClick(v);
    }
}
