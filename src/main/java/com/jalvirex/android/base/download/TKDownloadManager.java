/*
 * Downloads one file into a fixed folder under external storage and mirrors its progress in a
 * DownloadDialog. startDownloadTask checks that storage is mounted and creates the folder. If the
 * target file is already there it counts as done; otherwise it registers a DownloadTask with the
 * DownloadManager singleton, using mDownloadingListener as the callback. The listener's callbacks
 * repaint the dialog and set mIsDownloadSuccess, and that flag decides whether onDoneClick passes
 * the file path to the OnDownloadListener. The dialog is given this instance as its IDownload,
 * whose start, cancel and onComplete route back to those methods.
 */
package com.jalvirex.android.base.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 *
 * <p>Description: 业务入口类，负责启动下载任务和根据下载情况实时更新UI</p>
 */
public class TKDownloadManager implements IDownload
{
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGE = 1;

    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 1.5 prints "1.5" and 2.0
     * prints "2".
     */
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");

    /**
     * Appended to the external storage root by getDownloadFolder; every download of this class
     * lands directly in this one folder.
     */
    private static final String DOWNLOAD_FOLDER_NAME = "jalvirex";

    private Context mContext;

    private DownloadTask mDownloadTask;

    /**
     * Set true only by onSuccess or when the file already exists, and reset to false by a new
     * download or a failure; onDoneClick only reports while it is true.
     */
    private boolean mIsDownloadSuccess = false;

    private DownloadDialog mDownloadDialog;

    private String mDownloadUrl;

    private OnDownloadListener mDownloadListener;

    public TKDownloadManager(Context context)
    {
        // With an empty URL, startDownloadTask only logs, so a URL must later be supplied through
        // startDownloadTask(String).
        this(context, "");
    }

    public TKDownloadManager(Context context, String downLoadUrl)
    {
        this.mContext = context;
        this.mDownloadUrl = downLoadUrl;
        // Built once per manager and reused by every later download, so each run must reset the
        // texts it changes.
        mDownloadDialog = new DownloadDialog(context, this);
    }

    public void onResume()
    {
    }

    /**
     * 启动下载任务
     */
    public void startDownloadTask()
    {
        
        // 如果SD卡不存在直接返回
        if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            Logger.info(this.getClass(), "未检测到SD卡，取消下载");
            Toast.makeText(mContext, "未检测到SD卡，下载任务已经取消", Toast.LENGTH_SHORT).show();

        } else
        {

            // mkdir creates only this one level, directly under the storage root.
            File file = new File(getDownloadFolder());

            if (!file.exists())
            {
                file.mkdir();
            }

            // 如果下载地址为空直接返回
            if (StringUtils.isBlank(mDownloadUrl))
            {
                Logger.info(this.getClass(), "启动下载任务失败，原因为下载地址为空");

            } else if (isDownloadFileExist())
            {
                // 文件已下载过，直接按完成处理
                mIsDownloadSuccess = true;
                // An existing copy is reported at once through onDoneClick, and the dialog is
                // never shown.
                onDoneClick();
            } else
            {
                mIsDownloadSuccess = false;
                // Resets the button text, because an earlier run may have left it reading "完成" or
                // "重新下载".
                mDownloadDialog.getDownloadDone().setText(DownloadDialog.DONE_TEXT_DOWN_IN_BACKGROUND);
                // Uses the same FileUtils.getFileName call as getDownloadFilePath, which is also
                // what the existence check is built on.
                String fileName = FileUtils.getFileName(mDownloadUrl);
                mDownloadTask = new DownloadTask();
                mDownloadTask.setUrl(mDownloadUrl);
                mDownloadTask.setName(fileName);

                try
                {
                    // Any exception from registering the task is reported as a bad address, and
                    // the dialog is then not shown.
                    DownloadManager.getInstance().addDownloadTask(mDownloadTask, mDownloadingListener);
                    Logger.info(this.getClass(), "启动下载任务成功");
                    mDownloadDialog.show();
                } catch (Exception e)
                {
                    Toast.makeText(mContext, "地址错误或者文件不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 重新设置下载地址，可以复用此Manager实例，使用新的地址下载
     * 
     * @param downLoadUrl
     */
    public void startDownloadTask(String downLoadUrl)
    {
        // The new URL stays in place for every later call, including the path that onDoneClick
        // reports.
        this.mDownloadUrl = downLoadUrl;
        startDownloadTask();
    }

    private boolean isDownloadFileExist()
    {
        boolean flag = false;

        // The path is built from the current mDownloadUrl, so changing the URL changes which file
        // this checks.
        File file = new File(getDownloadFilePath());

        if (file != null && file.exists())
        {
            flag = true;
        }

        return flag;
    }

    
    
    /**
     * 取消下载任务
     */
    protected void cancelDownload()
    {
        // Cancels whichever task was started most recently; onFailed also calls this.
        DownloadManager.getInstance().cancelDownload(mDownloadTask);
    }

    /**
     * 获取下载文件夹的路径
     */
    private String getDownloadFolder()
    {
        StringBuffer folderPath = new StringBuffer();
        // The result is the storage root plus a separator plus DOWNLOAD_FOLDER_NAME, with no
        // trailing separator.
        folderPath.append(Environment.getExternalStorageDirectory()).append(File.separator);
        folderPath.append(DOWNLOAD_FOLDER_NAME);
        return folderPath.toString();
    }

    private String getDownloadFilePath()
    {
        StringBuffer filePath = new StringBuffer();

        filePath.append(getDownloadFolder()).append(File.separator);
        // Both the existence check and the path handed to the listener are built here.
        filePath.append(FileUtils.getFileName(mDownloadUrl));

        return filePath.toString();
    }
    
    // ------------------------------IDownload实现-----------------------//

    @Override
    public void start()
    {
        startDownloadTask();
    }

    @Override
    public void cancel()
    {
        cancelDownload();
    }

    @Override
    public void onComplete()
    {
        onDoneClick();
    }
    
    // ------------------------------end-----------------------//
    
    // ------------------------------Download Listener ------------------------//
    private DownloadListener mDownloadingListener = new DownloadListener()
    {
        @Override
        public void onDownloadUpdated(DownloadTask downloadTask, long current, long total)
        {
            // Repaints only while the dialog is visible, and it reads the sizes from the task
            // rather than from the current and total arguments.
            if ((mDownloadDialog != null) && mDownloadDialog.isShowing() && (downloadTask != null))
            {
                long mAppSize = downloadTask.getDownloadTotalSize();
                long mCurrentSize = downloadTask.getDownloadFinishedSize();

                // Before any bytes arrive it shows "0M/0M" and leaves the percent text and the bar
                // as they were.
                if (mCurrentSize <= 0)
                {
                    mDownloadDialog.getProgressText().setText("已完成：" + "0M/" + "0M");
                } else
                {

                    StringBuffer full = new StringBuffer();
                    full.append("已完成：");
                    full.append(getAppSize(mCurrentSize)).append("/").append(getAppSize(mAppSize));
                    mDownloadDialog.getProgressText().setText(full.toString());

                    mDownloadDialog.getPercentProgress().setText(getPercent(mCurrentSize, mAppSize));
                    mDownloadDialog.getProgressBar().setMax(100);
                    // Integer math: 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 =
                    // 50.
                    mDownloadDialog.getProgressBar()
                                   .setProgress((int) ((downloadTask.getDownloadFinishedSize() * 100) / mAppSize));
                }
            }
        }

        @Override
        public void onDownloadSuccess(DownloadTask downloadTask)
        {
            // onSuccess runs first, so the flag is true and the button reads "完成" before the final
            // sizes are painted.
            onSuccess();

            long mAppSize = downloadTask.getDownloadTotalSize();
            StringBuffer full = new StringBuffer();
            full.append("已完成：");
            // The total size is printed on both sides, so the label reads for example
            // "已完成：10M/10M".
            full.append(getAppSize(mAppSize)).append("/").append(getAppSize(mAppSize));
            mDownloadDialog.getProgressText().setText(full.toString());
            mDownloadDialog.getPercentProgress().setText("100%");
            mDownloadDialog.getProgressBar().setMax(100);
            mDownloadDialog.getProgressBar().setProgress(100);
        }

        @Override
        public void onDownloadStart(DownloadTask downloadTask)
        {
        }

        @Override
        public void onDownloadRetry(DownloadTask downloadTask)
        {

        }

        @Override
        public void onDownloadResumed(DownloadTask downloadTask)
        {

        }

        @Override
        public void onDownloadPaused(DownloadTask downloadTask)
        {

        }

        @Override
        public void onDownloadFailed(DownloadTask downloadTask)
        {
            // onFailed also cancels the task in the DownloadManager.
            onFailed();
        }

        @Override
        public void onDownloadCanceled(DownloadTask downloadTask)
        {
            // A cancellation is treated exactly like a failure, so the dialog offers "重新下载".
            onFailed();
        }
    };
    
    // ------------------------------end-----------------------//

    public Context getContext()
    {
        return mContext;
    }
    
    /**
     * 下载完成按钮点击事件
     */
    protected void onDoneClick()
    {
        // Nothing happens until a download has succeeded or the file was found already present.
        if (null != mDownloadListener && mIsDownloadSuccess) {
            mDownloadListener.onDoneClick(getDownloadFilePath());
        }
    }
    
    /**
     * 设置完成按钮点击监听器
     * @param listener
     */
    public void setDownloadListener(OnDownloadListener listener) {
        mDownloadListener = listener;
    }
    
    public interface OnDownloadListener {
        /**
         * Receives the full path built by getDownloadFilePath for the current URL.
         */
        void onDoneClick(String installFilePath);
    }
    
    private void onSuccess() {
        mIsDownloadSuccess = true;
        // 修改下载管理对话框和对话框完成按钮
        mDownloadDialog.getDownloadDone().setText("完成");
    }
    
    private void onFailed() {
        mIsDownloadSuccess = false;
        mDownloadDialog.getProgressText().setText("下载失败");
        mDownloadDialog.getDownloadDone().setText("重新下载");
        // Cancels the same task again after the failure text is shown.
        cancelDownload();
    }

    /**
     * Thresholds are binary: 1,572,864 gives "1.5M", 2,048 gives "2K", 500 gives "500B", and 0 or
     * a negative size gives "0M".
     */
    public static CharSequence getAppSize(long size)
    {
        CharSequence appSize = "0M";
        if (size <= 0)
        {
            appSize = "0M";
        } else if (size >= (1024 * 1024))
        { // 如果超过等于1M
            appSize = new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format(size / (1024 * 1024d))).append("M");
        } else if (size >= 1024)
        { // 如果超过等于1K
            appSize = new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format(size / 1024d)).append("K");
        } else
        {
            appSize = size + "B";
        }

        return appSize;
    }

    /**
     * Truncates toward zero and caps at 100: 1 of 3 gives "33%", 5 of 4 gives "100%", and a
     * non-positive value gives "0%".
     */
    public static String getPercent(long currentSize, long appSize)
    {
        int percent = 0;
        if (currentSize > 0 && appSize > 0)
        {

            if (currentSize > appSize)
            {
               
                percent = 100;
            } else
            {
               
                percent = (int) ((((double) currentSize / appSize)) * 100);
            }
        }

        StringBuilder sb = new StringBuilder(16);
        sb.append(percent);
        sb.append("%");

        return sb.toString();
    }

    public boolean isDownloadSuccess() {
        return mIsDownloadSuccess;
    }
    
}
