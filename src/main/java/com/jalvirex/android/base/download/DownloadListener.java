/*
 * Download events for a task: start, progress, retry, pause, resume, success, failure and cancel.
 */
package com.jalvirex.android.base.download;

/**
 * 下载任务状态回调(在主线程调用)
 */
public interface DownloadListener {
    void onDownloadUpdated(DownloadTask downloadTask, long current, long total);

    void onDownloadSuccess(DownloadTask downloadTask);

    void onDownloadStart(DownloadTask downloadTask);

    void onDownloadRetry(DownloadTask downloadTask);

    void onDownloadResumed(DownloadTask downloadTask);

    void onDownloadPaused(DownloadTask downloadTask);

    void onDownloadFailed(DownloadTask downloadTask);

    void onDownloadCanceled(DownloadTask downloadTask);
}
