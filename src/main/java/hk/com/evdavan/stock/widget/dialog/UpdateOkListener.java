/*
 * Click handler for the update dialog's update button; each tap calls onUpdateClicked with the
 * dialog and callback captured when it was created.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.analytics.DialogUtils;

final class UpdateOkListener implements View.OnClickListener {
    private final VersionUpdateDialog dialog;
    private final DialogUtils.ConfirmListener listener;

    private UpdateOkListener(VersionUpdateDialog dialog, DialogUtils.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(VersionUpdateDialog dialog, DialogUtils.ConfirmListener listener) {
        return new UpdateOkListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.onUpdateClicked(listener, view);
    }
}
