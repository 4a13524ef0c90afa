/*
 * Click handler that forwards a cancel tap to the download dialog's onCancelClick; it carries no
 * caller callback.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class VersionDownloadCancelListener implements View.OnClickListener {
    private final VersionDownloadDialog dialog;

    private VersionDownloadCancelListener(VersionDownloadDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(VersionDownloadDialog dialog) {
        return new VersionDownloadCancelListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClick(view);
    }
}
