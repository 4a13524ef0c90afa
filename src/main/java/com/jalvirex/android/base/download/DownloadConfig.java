/*
 * Holds the download settings, built once through Builder and then fixed. The fields are
 * package-private finals that DownloadManager reads directly.
 */
package com.jalvirex.android.base.download;

import android.content.Context;

/**
 * 下载管理配置：保存路径、最大并发下载数、任务ID生成器
 */
public class DownloadConfig {
    final Context context;
    final String downloadSavePath;
    final int maxDownloadThread;
    final IDCreator idCreator;

    private DownloadConfig(Builder builder) {
        context = builder.context;
        downloadSavePath = builder.downloadSavePath;
        maxDownloadThread = builder.maxDownloadThread;
        idCreator = builder.idCreator;
    }

    public static class Builder {
        private Context context;
        private String downloadSavePath;
        /**
         * One download at a time unless set otherwise.
         */
        private int maxDownloadThread = 1;
        /**
         * A default id creator is used when none is supplied.
         */
        private IDCreator idCreator = new IDCreator();

        public Builder(Context context) {
            // Only the application context is kept, so the config never holds a shorter-lived
            // Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setDownloadSavePath(String path) {
            this.downloadSavePath = path;
            return this;
        }

        public Builder setMaxDownloadThread(int count) {
            this.maxDownloadThread = count;
            return this;
        }

        public Builder setDownloadTaskIDCreator(IDCreator creator) {
            this.idCreator = creator;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
