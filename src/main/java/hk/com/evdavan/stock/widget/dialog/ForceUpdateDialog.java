/*
 * Version-update dialog that cannot be skipped: the cancel button is hidden, cancelling is off,
 * the title switches to the forced-update prompt, and back presses go to a BackPressGuard instead
 * of closing the window.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.BackPressGuard;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.data.model.VersionInfo;

public class ForceUpdateDialog extends VersionUpdateDialog {
    private BackPressGuard exitHelper;

    public ForceUpdateDialog(Context context) {
        super(context);
        btnCancel.setVisibility(View.GONE);

        this.exitHelper = new BackPressGuard(context);
        setCancelable(false);
    }

    @Override
    public void showUpdate(VersionInfo info, DialogUtils.ConfirmListener listener) {
        super.showUpdate(info, listener);
        // Set after super.showUpdate so this title replaces whatever the parent wrote.
        txtDialogTitle.setText(R.string.update_now_prompt_force);
    }

    // Back press goes to the guard instead of dismissing the dialog
    @Override
    public void onBackPressed() {
        // Skips the guard when the dialog is not on screen.
        if (isShowing()) {
            exitHelper.handleBackPress();
        }
    }
}
