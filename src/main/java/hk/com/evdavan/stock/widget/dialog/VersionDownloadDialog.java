/*
 * Downloads a new app version while the dialog is shown. The ApkDownloadTask is built in the
 * constructor and executed in onStart with the version's download URL. The task's listener drives
 * the view: onStart resets to the downloading state at 0, onProgress moves the bar, and onFailure
 * switches to the failed state with retry. For a forced update the cancel button is hidden, the
 * dialog cannot be cancelled, and back presses go to BackPressGuard.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.ApkDownloadTask;
import hk.com.evdavan.stock.analytics.BackPressGuard;
import hk.com.evdavan.stock.data.model.VersionInfo;

public class VersionDownloadDialog extends Dialog {

    @Bind(R.id.version_update_progress)
    ProgressBar progressBarDownload;

    @Bind(R.id.txt_content)
    TextView txtContent;

    @Bind(R.id.action_container)
    LinearLayout actionContainer;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.btn_retry)
    Button btnRetry;

    /**
     * Kept so that onStart and onBackPressed can read the URL and the force-update flag.
     */
    private VersionInfo versionInfo;
    private BackPressGuard exitHelper;
    private ApkDownloadTask downloadTask;

    public VersionDownloadDialog(Context context, VersionInfo versionInfo) {
        super(context, R.style.NoTitleTransDialog);
        this.versionInfo = versionInfo;
        setContentView(R.layout.dialog_version_update_download);

        ButterKnife.bind(this, this);
        if (versionInfo.isForceUpdate()) {
            btnCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        // Outside touches never close the dialog, whether or not the update is forced.
        setCanceledOnTouchOutside(false);

        exitHelper = new BackPressGuard(context);

        startDownloadTask(context, versionInfo);
        setListeners(versionInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Execution waits until the dialog starts instead of running in the constructor.
        downloadTask.execute(versionInfo.getDownloadUrl());
    }

    @Override
    public void onBackPressed() {
        if (versionInfo.isForceUpdate()) {
            exitHelper.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    public void setProgress(int progress) {
        progressBarDownload.setProgress(progress);
    }

    public void showDownloadState(boolean failed) {
        // For example, a forced update that is downloading (failed false) hides the action row. An
        // update that is not forced shows the row with retry hidden, so only cancel appears. On
        // failure the row and retry are shown and the progress bar is hidden.
        actionContainer.setVisibility(failed || !versionInfo.isForceUpdate() ? View.VISIBLE : View.GONE);
        btnRetry.setVisibility(failed ? View.VISIBLE : View.GONE);
        progressBarDownload.setVisibility(failed ? View.GONE : View.VISIBLE);
        txtContent.setText(failed ? R.string.download_failed_tip : R.string.wait_downloading_new_version);
    }

    private void startDownloadTask(Context context, VersionInfo info) {
        downloadTask = new ApkDownloadTask(context, info, new ApkDownloadTask.DownloadListener() {
            @Override
            public void onStart() {
                showDownloadState(false);
                setProgress(0);
            }

            @Override
            public void onProgress(int progress) {
                setProgress(progress);
            }

            @Override
            public void onFailure() {
                showDownloadState(true);
            }
        });
    }

    private void setListeners(VersionInfo info) {
        // The retry listener receives the VersionInfo, so onRetryClick can rebuild the task for
        // the same version.
        btnRetry.setOnClickListener(VersionDownloadOkListener.create(this, info));
        btnCancel.setOnClickListener(VersionDownloadCancelListener.create(this));
    }

    void onRetryClick(VersionInfo info, View v) {
        // A new task is built on each retry and replaces downloadTask, so cancel acts on the
        // latest run.
        startDownloadTask(getContext(), info);
        downloadTask.execute(info.getDownloadUrl());
    }

    void onCancelClick(View v) {
        // Cancels the current download before dismissing.
        downloadTask.cancel(true);
        dismiss();
    }
}
