/*
 * Click handler that passes the version info captured at creation to the download dialog's
 * onRetryClick, so a retry uses the same info that built the listener.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

import hk.com.evdavan.stock.data.model.VersionInfo;

final class VersionDownloadOkListener implements View.OnClickListener {
    private final VersionDownloadDialog dialog;
    private final VersionInfo info;

    private VersionDownloadOkListener(VersionDownloadDialog dialog, VersionInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    public static View.OnClickListener create(VersionDownloadDialog dialog, VersionInfo info) {
        return new VersionDownloadOkListener(dialog, info);
    }

    @Override
    public void onClick(View view) {
        dialog.onRetryClick(info, view);
    }
}
