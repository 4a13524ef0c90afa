/*
 * Fills the common dialog's title, text and two buttons with an update offer built from a
 * VersionInfo. Each button dismisses the dialog and then notifies the listener: update calls
 * onConfirm, later calls onCancel. showUpdate only sets the content, and the caller must still
 * show the dialog. Because touching outside is disabled, the user can leave only through the
 * buttons or whatever cancel path CommonDialog keeps.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.data.model.VersionInfo;
import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.b.format.StringUtils2;

/**
 * Update prompt showing current version, new version, download size and change log; touching
 * outside does not dismiss it.
 */
public class VersionUpdateDialog extends CommonDialog {

    public VersionUpdateDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(false);
    }

    public void showUpdate(VersionInfo info, DialogUtils.ConfirmListener listener) {
        Context context = getContext();
        txtDialogTitle.setText(R.string.update_now_prompt);
        // This fills the first slot of the message, so the user sees the installed version next to
        // the offered one.
        String currentVersion = AppInfoUtils.getFullVersion(context);
        // The new version is the name and code joined with a dot.
        String newVersion = StringUtils2.joinWithDot(info.getVersionName(), info.getVersionCode());
        String size = StringUtils2.formatIntSize(info.getClientSize());
        // The format string takes four values in this order: current version, new version, size,
        // change log.
        String message = String.format(context.getString(R.string.update_version_format), currentVersion, newVersion, size, info.getChangeLog());

        txtDialogContent.setText(message);
        // Handlers are replaced on each showUpdate, so only the latest listener receives clicks.
        btnOk.setOnClickListener(UpdateOkListener.create(this, listener));
        btnCancel.setOnClickListener(UpdateLaterListener.create(this, listener));
    }

    final void onUpdateClicked(DialogUtils.ConfirmListener listener, View view) {
        // The dialog is closed before the listener runs, so whatever onConfirm starts happens with
        // the prompt already gone; the clicked view is not used.
        dismiss();
        listener.onConfirm();
    }

    final void onLaterClicked(DialogUtils.ConfirmListener listener, View view) {
        // Same order as the update path: dismiss first, then onCancel.
        dismiss();
        listener.onCancel();
    }
}
