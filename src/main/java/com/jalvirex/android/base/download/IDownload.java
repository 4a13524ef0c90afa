/*
 * Hooks for a download's start, cancel and completion; each implementer decides what they do.
 */
package com.jalvirex.android.base.download;

/**
 * 下载对话框按钮对应的操作
 */
public interface IDownload {
    void start();

    void cancel();

    void onComplete();
}
