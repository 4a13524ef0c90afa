/*
 * Click handler for the update dialog's later button; it forwards the tap and the callback
 * captured at creation to the dialog's onLaterClicked.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class UpdateLaterListener implements View.OnClickListener {
    private final VersionUpdateDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private UpdateLaterListener(VersionUpdateDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(VersionUpdateDialog dialog, DialogUtils.ConfirmListener listener) {
        return new UpdateLaterListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onLaterClicked(listener, view);
    }
}
