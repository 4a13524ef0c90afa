/*
 * Issues ids "1", "2", "3" and onward per instance; synchronized, so two concurrent callers never
 * get the same number.
 */
package com.jalvirex.android.base.download;

/**
 * 下载任务ID生成器：按序号生成
 */
public class IDCreator {
    private int mSerial = 0;

    public synchronized String createId(DownloadTask task) {
        return String.valueOf(++mSerial);
    }
}
