/*
 * Holds one download's id, source url, saved file name and byte progress. Callers set url and
 * name, but the id, the two sizes and the canceled flag can only be written by code in this
 * package.
 */
package com.jalvirex.android.base.download;

/**
 * 一个下载任务：地址、保存的文件名与进度
 */
public class DownloadTask {
    private String id;
    private String url;
    private String name;
    /**
     * Volatile so that a thread reading progress sees the latest value another thread wrote. The
     * two sizes are written by separate calls, so a reader may see one updated before the other.
     */
    private volatile long downloadTotalSize;
    private volatile long downloadFinishedSize;
    /**
     * Package-private flag with no accessor. Volatile, so a write on one thread is seen by others.
     */
    volatile boolean canceled;

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDownloadTotalSize() {
        return downloadTotalSize;
    }

    void setDownloadTotalSize(long size) {
        this.downloadTotalSize = size;
    }

    public long getDownloadFinishedSize() {
        return downloadFinishedSize;
    }

    void setDownloadFinishedSize(long size) {
        this.downloadFinishedSize = size;
    }
}
