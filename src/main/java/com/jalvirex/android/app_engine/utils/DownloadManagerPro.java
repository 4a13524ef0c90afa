/*
 * Reads the progress and status of one system download by its id. The query runs through the
 * DownloadManager passed to the constructor, and the cursor is always closed afterwards.
 */
package com.jalvirex.android.app_engine.utils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 系统DownloadManager的查询辅助
 */
public class DownloadManagerPro {

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager mDownloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        mDownloadManager = downloadManager;
    }

    /**
     * @return {已下载字节数, 总字节数, 状态}，查不到时为 {-1, -1, 0}
     */
    public int[] getBytesAndStatus(long downloadId) {
        // These defaults are returned unchanged when the id matches no row.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor c = null;
        try {
            c = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // moveToFirst is false when there are no rows, so an unknown id leaves the defaults in
            // place.
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally so the cursor is released even if a column read throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public int getStatusById(long downloadId) {
        // Gives 0 for an unknown id, because that is the default status slot.
        return getBytesAndStatus(downloadId)[2];
    }
}
