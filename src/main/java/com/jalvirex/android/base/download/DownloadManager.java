/*
 * Downloads tasks on a thread pool into the configured folder, and reports each step to the
 * listener on the main thread. init must be called before addDownloadTask, because the config,
 * pool and handler are all created there. A task stops when its canceled flag is set, and the
 * partial file is then deleted.
 */
package com.jalvirex.android.base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：在线程池中把任务地址下载到配置的保存路径，状态回调到主线程
 */
public class DownloadManager {

    /**
     * One instance per process, created when the class loads.
     */
    private static final DownloadManager sInstance = new DownloadManager();

    private DownloadConfig mConfig;
    private ExecutorService mExecutor;
    private Handler mMainHandler;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    /**
     * Calling init again shuts down the old pool. Tasks already queued there still run, but new
     * tasks go to the new pool.
     */
    public synchronized void init(DownloadConfig config) {
        mConfig = config;
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        // A count of zero or less becomes 1, so the pool always has at least one thread.
        mExecutor = Executors.newFixedThreadPool(Math.max(1, config.maxDownloadThread));
        // Bound to the main looper, so every listener callback runs on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void addDownloadTask(final DownloadTask task, final DownloadListener listener) {
        // The id is given when the task is queued, by the configured creator.
        task.setId(mConfig.idCreator.createId(task));
        // Cleared so a task that was canceled before can be queued again.
        task.canceled = false;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(task, listener);
            }
        });
    }

    public void cancelDownload(DownloadTask task) {
        if (task != null) {
            // Only sets the flag. The worker sees it before its next read, then deletes the file
            // and reports cancel.
            task.canceled = true;
        }
    }

    private void download(final DownloadTask task, final DownloadListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onDownloadStart(task);
            }
        });
        // The file name comes from task.getName() under the save path, so an existing file with
        // that name is overwritten.
        File file = new File(mConfig.downloadSavePath, task.getName());
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            // getContentLength returns -1 when the server sends no length, so the total can start
            // out unknown.
            task.setDownloadTotalSize(conn.getContentLength());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long finished = 0;
                int len;
                // The flag is checked before each read, so a cancel takes effect within one 8 KB
                // block.
                while (!task.canceled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    finished += len;
                    task.setDownloadFinishedSize(finished);
                    // Each posted update reads the task's sizes when it runs, so it may show
                    // progress newer than this block.
                    post(new Runnable() {
                        public void run() {
                            listener.onDownloadUpdated(task, task.getDownloadFinishedSize(), task.getDownloadTotalSize());
                        }
                    });
                }
            } finally {
                // The streams and the connection are released before the result is decided,
                // whether the loop ended or threw.
                in.close();
                out.close();
                conn.disconnect();
            }
            if (task.canceled) {
                file.delete();
                post(new Runnable() {
                    public void run() {
                        listener.onDownloadCanceled(task);
                    }
                });
            } else {
                // On success the total is set to the bytes actually read, which also fixes a total
                // that started as -1.
                task.setDownloadTotalSize(task.getDownloadFinishedSize());
                post(new Runnable() {
                    public void run() {
                        listener.onDownloadSuccess(task);
                    }
                });
            }
        } catch (Exception e) {
            // Any error removes the partial file before failure is reported.
            file.delete();
            post(new Runnable() {
                public void run() {
                    listener.onDownloadFailed(task);
                }
            });
        }
    }

    private void post(Runnable r) {
        mMainHandler.post(r);
    }
}
