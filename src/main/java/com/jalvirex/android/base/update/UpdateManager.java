/*
 * Checks a server endpoint configured under system/URL_QUERY_UPDATE for a newer H5 bundle or
 * native app version, shows an update dialog, downloads the chosen package through the system
 * DownloadManager into the app's external files folder, and then either unzips the H5 bundle and
 * restarts the app or hands the APK to the installer. The query and unzip work are handed to the
 * application's scheduler, and their outcomes come back as messages to mHandler. Progress flows
 * from DownloadChangeObserver and CompleteReceiver through sendDownloadChangeMsg into the handler,
 * and completion of the tracked download id triggers onDownloadFinish. queryUpdate or
 * startUpdateFromH5Info fills the shared fields mUpdateType, mDownloadUrl and mVersionCode, which
 * the download and finish steps read later. The completion receiver is registered in the
 * constructor and released by onDestroy, while the observer is paired by onResume and onPause.
 */
package com.jalvirex.android.base.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.mobile.video.requests.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.engine.TKWebActivity;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.app_engine.utils.DownloadManagerPro;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.PackageUtils;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新管理类，提供配置检查版本、下载更新包、安装更新包的功能，以及根据配置内容生成更新对话框
 */
public class UpdateManager {

    /**
     * Preference keys under which saveVersionInfo stores the server's latest codes and names; the
     * four getters read the same keys, so renaming one orphans values already stored.
     */
    private static final String LATEST_H5_VERSION_NAME = "latest_h5_version_name";
    private static final String LATEST_ANDROID_VERSION_NAME = "latest_android_version_name";
    private static final String LATEST_H5_VERSION_CODE = "latest_h5_version_code";
    private static final String LATEST_ANDROID_VERSION_CODE = "latest__android_version_code";
    /**
     * Optional callback told when a query ends without showing the dialog, when it fails, or when
     * updateLater ends the flow; while it is null nobody is told.
     */
    private QueryVersionCompleteListener mQueryVersionCompleteListener;
    /** 消息：下载进度变化 */
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGE = 1;
    /** 消息：检查版本信息返回 */
    private static final int MSG_QUERY_VERSION_SUCCESS = 2;
    /** 消息：检查版本信息失败 */
    private static final int MSG_QUERY_VERSION_FAILED = 3;
    /** 消息：更新H5压缩包完成 */
    private static final int MSG_UPDATE_H5_FILES_COMPLETE = 4;
    /** 消息：加压更新包失败 */
    private static final int MSG_UPDATE_H5_FILES_FAILED = 5;
    /** 更新类型：H5 */
    protected static final short UPDATE_TYPE_H5 = 1;
    /** 更新类型：原生应用 */
    protected static final short UPDATE_TYPE_NATIVE = 2;
    /** 更新类型：不更新 */
    protected static final short UPDATE_TYPE_NO = 0;
    /** 下载的更新包文件文件夹 */
    private static final String DOWNLOAD_FOLDER_NAME = "jalvirex";
    /** 下载的H5更新包文件名称 */
    private static final String DOWNLOAD_H5_FILE_NAME = "m.zip";
    /** 原生应用更新包文件名称 */
    private static final String DOWNLOAD_APK_FILE_NAME = "update.apk";
    /** H5更新包文件扩展名 */
    private static final String H5_UPDATE_FILE_EXTENSION = ".zip";
    /** 更新下载管理器 */
    private DownloadManager mDownloadManager;
    /** 更新下载管理器增强类 */
    private DownloadManagerPro mDownloadManagerPro;
    /** 下载任务观察者 */
    private DownloadChangeObserver mDownloadObserver;
    /** 下载完成广播接收者 */
    private CompleteReceiver mCompleteReceiver;
    /** 当前下载任务的ID */
    private long mDownloadId = 0;
    /** 最新版本号 */
    private int mVersionCode;
    /** 上下文信息 */
    private Context mContext;
    /** 更新提示对话框 */
    private UpdateDialog mUpdateDialog;
    /** 是否是强制更新 */
    private boolean mIsForceUpdate;
    /** 更新描述 */
    private String mUpdateDescription;
    /** 更新下载地址 */
    private String mDownloadUrl;
    /** 更新类型：1-H5更新  2-原生应用更新 0-无更新 */
    private int mUpdateType = UPDATE_TYPE_NO;
    /** 最新H5版本 */
    private int mLatestH5Version;
    /** DecimalFormat为0.##类型对象，主要用户下载进度显示时做格式化使用 */
    private static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    /** 当查询版本信息失败时是否弹出Toast提示 */
    private boolean mIsToastWhenQueryFailed = false;
    /**
     * Supplies the scheduler for background work and exit(), which is called before restarting
     * after an H5 update and after a failed H5 install.
     */
    private CoreApplication mApplication;
    /** 应用名称 */
    private String mAppName;

    /**
     * 消息处理：查询H5版本信息时，主线程中用于处理信息的Handler
     */
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that constructs this manager, because the Handler is
        // created without an explicit looper during field initialisation; background steps reach
        // the dialog and toasts through here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //消息：检查版本信息返回
                case MSG_QUERY_VERSION_SUCCESS:
                    // A new dialog is built for each successful query and receives this manager,
                    // whose fields queryUpdate has just filled.
                    mUpdateDialog = new UpdateDialog(UpdateManager.this);
                    mUpdateDialog.show();
                    break;
                //消息：检查版本信息失败
                case MSG_QUERY_VERSION_FAILED:
                    // The failure text carried in msg.obj is not shown; only a fixed message is
                    // logged, and toasted if enabled.
                    Logger.info(getClass(), "检测版本更新失败");
                    if (mIsToastWhenQueryFailed)
                        Toast.makeText(mContext, "检测版本更新失败", Toast.LENGTH_SHORT).show();
                    break;
                //消息：下载进度变化
                case MSG_DOWNLOAD_PROGRESS_CHANGE:
                    // Progress changes can arrive when no dialog is open, for example after it was
                    // dismissed, and are dropped then.
                    if (null == mUpdateDialog || !mUpdateDialog.isShowing()) {
                        return;
                    }

                    // sendDownloadChangeMsg packs downloaded bytes into arg1, total bytes into
                    // arg2 and the DownloadManager status as an Integer into obj.
                    int downloadStatus = (Integer) msg.obj;

                    if (isDownloading(downloadStatus)) {
                        // A negative total is shown as a zero placeholder and is kept out of the
                        // size text, the percent and the progress bar maximum.
                        if (msg.arg2 < 0) {
                            mUpdateDialog.getProgressText().setText("已完成：0M/0M");
                            return;
                        }

                        StringBuffer downloadedBuffer = new StringBuffer();
                        downloadedBuffer.append("已完成：");
                        // For example arg1 = 1572864 and arg2 = 3145728 give "已完成：1.5M/3M".
                        downloadedBuffer.append(getAppSize(msg.arg1)).append("/").append(getAppSize(msg.arg2));
                        mUpdateDialog.getProgressText().setText(downloadedBuffer.toString());

                        mUpdateDialog.getPercentProgress().setText(getPercent(msg.arg1, msg.arg2));
                        // The maximum is set before the progress because ProgressBar clamps
                        // progress to the current maximum.
                        mUpdateDialog.getProgressBar().setMax(msg.arg2);
                        mUpdateDialog.getProgressBar().setProgress(msg.arg1);
                    } else if (DownloadManager.STATUS_SUCCESSFUL != downloadStatus) {
                        // Any final status other than success offers a retry and ends the current
                        // job.
                        mUpdateDialog.getProgressText().setText("下载失败");
                        mUpdateDialog.getDownloadDone().setText("重新下载");
                        // updateLater removes the download, unregisters the observer and notifies
                        // the listener, so no further progress for this id reaches the dialog.
                        updateLater();
                    }

                    break;
                //消息：更新H5压缩包完成
                case MSG_UPDATE_H5_FILES_COMPLETE:
                    // The dialog may already be closed, so it is dismissed only while it is
                    // showing.
                    if (null != mUpdateDialog && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();
                    // The application is exited and then relaunched through its own launch intent,
                    // so the app starts again after the new H5 files are in place.
                    mApplication.exit();
                    Intent i = mContext.getPackageManager()
                            .getLaunchIntentForPackage(mContext.getPackageName());
                    // CLEAR_TOP clears any activities above an existing instance of the launched
                    // activity in the task.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(i);
                    break;
                //消息：加压更新包失败
                case MSG_UPDATE_H5_FILES_FAILED:
                    if (null != mUpdateDialog && mUpdateDialog.isShowing())
                        mUpdateDialog.dismiss();

                    // After a failed copy or unzip the app is still exited, but it is not
                    // relaunched.
                    Toast.makeText(mContext, "安装更新包时出现错误", Toast.LENGTH_SHORT).show();
                    mApplication.exit();
                    break;
            }
        }
    };

    /**
     * 构造函数
     * 
     * @param mContext 上下文信息
     */
    public UpdateManager(CoreApplication application, Context mContext, String appName) {
        // The context is used for system services, preferences, the external files folder and
        // receiver registration, and is held until onDestroy.
        this.mContext = mContext;
        this.mApplication = application;
        this.mAppName = appName;

        // DownloadManagerPro wraps the same system manager and is used here to read byte counts
        // and status by download id.
        this.mDownloadManager = (DownloadManager) this.mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        this.mDownloadManagerPro = new DownloadManagerPro(this.mDownloadManager);
        this.mDownloadObserver = new DownloadChangeObserver();
        // The completion receiver is registered during construction and stays active until
        // onDestroy, independent of onResume and onPause.
        this.mCompleteReceiver = new CompleteReceiver();

        /**
         * 注册下载任务完成广播
         */
        this.mContext.registerReceiver(this.mCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 当界面展示时要注册相关监听器
     */
    public void onResume() {
        // The observer watches the downloads content URI including descendants, so a change to any
        // download row triggers sendDownloadChangeMsg for the tracked id.
        this.mContext.getContentResolver().registerContentObserver(
                DownloadManagerPro.CONTENT_URI, true, this.mDownloadObserver);
    }

    /**
     * 当界面要被关闭时要取消监听器
     */
    public void onPause() {
        // Stops progress updates while paused; the completion receiver is not affected, so a
        // finished download still triggers install or unzip.
        this.mContext.getContentResolver().unregisterContentObserver(this.mDownloadObserver);
    }

    /**
     * 当界面彻底被关闭时要取消下载完成广播
     */
    public void onDestroy() {
        // Call this once for each constructed manager; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.mContext.unregisterReceiver(this.mCompleteReceiver);
    }

    /**
     * 启动线程检测版本，是否更新由服务器端返回而定
     */
    public void startQueryUpdateTask() {
        // The check is handed to the application's scheduler, and its results come back through
        // mHandler.
        mApplication.getScheduler().start(new CallBack.SchedulerCallBack() {
            @Override
            public void handler(MessageAction msg) {
                // Without mounted external storage the check is skipped silently: no failure
                // message is sent and the listener is not notified.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Logger.info(getClass(), "未检测到SD卡，取消更新检测");
                    return;
                }

                // mkdir creates only the last path segment, and its result is ignored.
                File downloadFolder = new File(getDownloadFolder());
                if (!downloadFolder.exists())
                    downloadFolder.mkdir();

                //检查版本信息
                queryUpdate();
            }
        });
    }

    /**
     * 根据H5任务中得到的最新更新信息，立即下载更新包进行更新
     * 
     * @param latestVersionDownloadUrl 最新版本下载地址
     * @param latestVersionCode 更新类型：0-原生应用 1-H5
     * @param latestVersionName 最新版本名称
     */
    public void startUpdateFromH5Info(String latestVersionDownloadUrl, int latestVersionCode,
            String latestVersionName) {
        // Unlike the scheduled check, this path tells the user with a toast when storage is
        // missing.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(mContext, "未检测到SD卡，取消下载!", Toast.LENGTH_SHORT).show();
            return;
        }

        File downloadFolder = new File(getDownloadFolder());
        if (!downloadFolder.exists())
            downloadFolder.mkdir();

        // The version name doubles as the numeric H5 version; a non-numeric name such as "2.1"
        // fails to parse and leaves it at 1.
        int versionCode = 1;
        try {
            versionCode = Integer.parseInt(latestVersionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //更新下载地址
        this.mDownloadUrl = latestVersionDownloadUrl;

        // Here 0 selects a native update and 1 (UPDATE_TYPE_H5) selects an H5 update; any other
        // value leaves mUpdateType unchanged, so startDownloadTask returns without downloading if
        // it is still 0.
        if (0 == latestVersionCode)
            this.mUpdateType = UpdateManager.UPDATE_TYPE_NATIVE;
        else if (UpdateManager.UPDATE_TYPE_H5 == latestVersionCode) {
            this.mUpdateType = UpdateManager.UPDATE_TYPE_H5;
            // Both H5 fields get the parsed number: mVersionCode names the zip target and the
            // unzip source, and mLatestH5Version is stored as h5_version after a successful unzip.
            this.mLatestH5Version = versionCode;
            this.mVersionCode = versionCode;
        }

        //更新类型
        this.mIsForceUpdate = false;

        //更新描述
        this.mUpdateDescription = "发现新版本：" + latestVersionName;

        // The dialog is put into download mode before it is shown, and the download is enqueued
        // right after.
        this.mUpdateDialog = new UpdateDialog(this);
        this.mUpdateDialog.setDownloadMode(true);
        this.mUpdateDialog.show();
        
        //启动下载任务
        startDownloadTask();
    }

    /**
     * 检查版本信息
     */
    private void queryUpdate() {
        //获得配置的查询地址
        String queryUrl = ConfigStore.getConfigValue("system", "URL_QUERY_UPDATE");
        // A blank URL posts a failure to the handler; unlike the other failure paths, this one
        // does not notify the completion listener.
        if (StringUtils.isBlank(queryUrl)) {
            sendQueryVersionFailedMsg("未配置版本信息查询接口【system->URL_QUERY_UPDATE】");
            return;
        }

        //查询参数准备
        int h5Version = PreferencesUtils.getInt(mContext, "h5_version", -1);
        // Once h5_version is stored in preferences, it wins over the configured H5_VERSION; on the
        // first run the stored value is -1, so with config 3 the query sends 3 and stores 3.
        int configH5Version = ConfigStore.getIntConfigValue("system", "H5_VERSION");
        if (-1 == h5Version)
            PreferencesUtils.putInt(mContext, "h5_version", configH5Version);
        else
            configH5Version = h5Version;

        Parameter parameter = new Parameter();
        // The server receives the channel, the current H5 version and the native version code, and
        // its response decides what counts as newer.
        parameter.addParameter("channel", "1");
        parameter.addParameter("versionsnH5", String.valueOf(configH5Version));
        parameter.addParameter("versionsnNative", String.valueOf(AppUtils.getVersion(mContext)));

        //发起查询请求
        try {
            HttpRequest httpRequest = new HttpRequest();
            // post blocks until the server answers; a null result is treated as a network failure.
            byte[] bytes = httpRequest.post(queryUrl, parameter);
            if (null != bytes) {
                // The body is decoded with the charset configured under system/CHARSET; an
                // unsupported name throws and ends in the catch below.
                String result = new String(bytes, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(result);
                Log.d("update_dev", "version update info  = " + jsonObject.toString());
                // A missing error_no defaults to -1, so only an explicit 0 counts as success.
                int errorNo = jsonObject.optInt("error_no", -1);
                String errorInfo = jsonObject.optString("error_info", "");

                if (0 == errorNo) {
                    //H5及原生更新信息JSON数组
                    JSONArray arrH5Info = jsonObject.getJSONArray("H5");
                    // getJSONArray throws when a key is missing or is not an array, which ends in
                    // the catch as a query failure, so the null checks below only matter for empty
                    // arrays.
                    JSONArray arrNativeInfo = jsonObject.getJSONArray("Native");

                    //获取H5及原生更新对象信息（默认取第一个对象）
                    JSONObject objH5Info = null!= arrH5Info && arrH5Info.length() > 0 ? arrH5Info.getJSONObject(0) : null;
                    JSONObject objNativeInfo = null!= arrNativeInfo && arrNativeInfo.length() > 0 ? arrNativeInfo.getJSONObject(0) : null;

                    // A code of -1 means no entry was sent, and it does not count as newer than a
                    // current version of -1 or above.
                    int latestH5VersionCode = -1;
                    String latestH5VersionName = "";
                    int latestNativeVersionCode = -1;
                    String latestNativeVersionName = "";
                    if(null != objH5Info)
                    {
                        latestH5VersionCode = objH5Info.getInt("version_code");
                        latestH5VersionName = objH5Info.getString("version_name");
                    }

                    if(null != objNativeInfo)
                    {
                        latestNativeVersionCode = objNativeInfo.getInt("version_code");
                        latestNativeVersionName = objNativeInfo.getString("version_name");
                    }

                    // Both checks run in order, so when both are newer the native update wins, for
                    // example H5 8 > 5 together with native 20 > 19 yields UPDATE_TYPE_NATIVE.
                    if (latestH5VersionCode > configH5Version) {
                        mUpdateType = UpdateManager.UPDATE_TYPE_H5;
                    }
                    if (latestNativeVersionCode > AppUtils.getVersion(mContext)) {
                        mUpdateType = UpdateManager.UPDATE_TYPE_NATIVE;
                    }

                    //判断是否需要更新
                    if (UpdateManager.UPDATE_TYPE_H5 == mUpdateType) {
                        this.mLatestH5Version = latestH5VersionCode;
                        // Any nonzero update_flag marks the update as forced; a missing flag reads
                        // as 0.
                        this.mIsForceUpdate = 0 != objH5Info.optInt("update_flag");
                        this.mUpdateDescription = objH5Info.optString("description", "");
                        this.mVersionCode = latestH5VersionCode;
                        // A missing download_url becomes an empty string, which startDownloadTask
                        // later rejects.
                        this.mDownloadUrl = objH5Info.optString("download_url", "");
                    } else if (UpdateManager.UPDATE_TYPE_NATIVE == mUpdateType) {
                        this.mIsForceUpdate = 0 != objNativeInfo.optInt("update_flag");
                        this.mUpdateDescription = objNativeInfo.optString("description", "");
                        this.mVersionCode = latestNativeVersionCode;
                        this.mDownloadUrl = objNativeInfo.optString("download_url", "");
                    }

                    // The listener is notified here only when no update is pending; when an update
                    // is pending it is left to updateLater.
                    if (UpdateManager.UPDATE_TYPE_NO != mUpdateType)
                        mHandler.sendEmptyMessage(MSG_QUERY_VERSION_SUCCESS);
                    else
                        this.notifyQueryVersionComplete();

                    //保存版本信息
                    saveVersionInfo(latestNativeVersionCode ,latestNativeVersionName, latestH5VersionCode, latestH5VersionName);
                } else {
                    // Server-reported errors forward error_info to the handler and notify the
                    // listener.
                    sendQueryVersionFailedMsg(errorInfo);
                    this.notifyQueryVersionComplete();
                }
            } else {
                // A null body counts as a network failure; the listener is notified and a failure
                // message is posted.
                this.notifyQueryVersionComplete();
                sendQueryVersionFailedMsg("网络连接失败，请检查您的网络设置");
            }
        } catch (Exception ex) {
            // Covers JSON, charset and network exceptions alike; each one posts a failure and
            // notifies the listener.
            ex.printStackTrace();
            sendQueryVersionFailedMsg(null != ex ? "检查版本信息异常，信息: " + ex.getMessage()
                    : "检查版本信息异常 ");
            this.notifyQueryVersionComplete();
        }
    }

    /**
     * Runs after every successful query, even when nothing is newer, so -1 and an empty name are
     * stored when an array was empty; the getters below read these values back.
     */
    private void saveVersionInfo(int nativeVersionCode ,String nativeVersionName, int h5VersionCode, String h5VersionName)
    {
        PreferencesUtils.putInt(this.mContext, LATEST_ANDROID_VERSION_CODE, nativeVersionCode);
        PreferencesUtils.putString(this.mContext, LATEST_ANDROID_VERSION_NAME, nativeVersionName);

        PreferencesUtils.putInt(this.mContext, LATEST_H5_VERSION_CODE, h5VersionCode);
        PreferencesUtils.putString(this.mContext, LATEST_H5_VERSION_NAME, h5VersionName);
    }

    /**
     * Returns the value saved by the last successful query, not a fresh value from the server.
     */
    public int getLatestH5VersionCode()
    {
        return PreferencesUtils.getInt(this.mContext, LATEST_H5_VERSION_CODE);
    }

    public int getLatestAndroidVersionCode()
    {
        return PreferencesUtils.getInt(this.mContext, LATEST_ANDROID_VERSION_CODE);
    }

    /**
     * Like the code getters, this reads the name stored by the last successful query.
     */
    public String getLatestH5VersionName()
    {
        return PreferencesUtils.getString(this.mContext, LATEST_H5_VERSION_NAME);
    }

    public String getLatestAndroidVersionName()
    {
        return PreferencesUtils.getString(this.mContext, LATEST_ANDROID_VERSION_NAME);
    }

    /**
     * 发送查询版本失败消息
     * 
     * @param msg 错误信息
     */
    private void sendQueryVersionFailedMsg(String msg) {
        // Builds a message on the calling thread and hands it to mHandler, so background code can
        // report a failure without touching the UI.
        Message obj = new Message();
        obj.what = MSG_QUERY_VERSION_FAILED;
        obj.obj = msg;
        mHandler.sendMessage(obj);
    }

    /**
     * 判断开始下载的时候手机上是否存在相应文件夹如果不存在 就去创建 如果存在 就不用改动
     * 
     * @param path 文件夹路径
     * @return 文件夹是否存在或创建成功
     */
    private boolean isFolderExist(String path) {
        // The path is resolved under the app-specific external files folder, the same base used by
        // the download destinations.
        File file = this.mContext.getExternalFilesDir(path);

        // A regular file with this name also lands here; mkdirs then returns false and
        // startDownloadTask skips the deletion.
        if (!file.exists() || !file.isDirectory()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 删除文件（包括文件和目录）
     * 
     * @param file 需要删除的文件或目录
     */
    public void deleteFile(File file) {
        // Recurses into directories but deletes only regular files, so the folder tree itself
        // stays in place.
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteFile(f);
            }
        } else {
            boolean isSuccess = file.delete();
            Log.d("update_dev", "delete file = " + file.getAbsolutePath() + " isSuccess = "
                    + isSuccess);
        }
    }

    /**
     * 启动下载任务 在新版本下载之前 判断手机上是否存在已经下载的新版本 有就删除掉 重新下载 这样从后台服务器上拿来的是最新的新的
     * 一个线程 手机上如果有 就把它删除 重新开始下载
     */
    protected void startDownloadTask() {
        // Needs mDownloadUrl and mUpdateType, set earlier by queryUpdate or startUpdateFromH5Info;
        // a blank URL is only logged.
        if (StringUtils.isBlank(this.mDownloadUrl)) {
            Logger.info(getClass(), "启动下载任务失败，原因为下载地址为空");
            return;
        }

        //删除文件（若存在）
        if (this.isFolderExist(DOWNLOAD_FOLDER_NAME))
            deleteFile(this.mContext.getExternalFilesDir(DOWNLOAD_FOLDER_NAME));

        // Uri.parse does not validate the URL; if enqueue rejects it, the catch below logs the
        // error.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.mDownloadUrl));
        // The file name depends on the update type, and onDownloadFinish and
        // copyDownloadFileToFiles rebuild the same paths, so these names must match them; with no
        // update type nothing is enqueued.
        if (UpdateManager.UPDATE_TYPE_NATIVE == mUpdateType)
            request.setDestinationInExternalFilesDir(this.mContext, DOWNLOAD_FOLDER_NAME, DOWNLOAD_APK_FILE_NAME);
        else if (UpdateManager.UPDATE_TYPE_H5 == mUpdateType)
            request.setDestinationInExternalFilesDir(this.mContext, DOWNLOAD_FOLDER_NAME, DOWNLOAD_H5_FILE_NAME);
        else
            return;

        // Hides the download from the Downloads app; this setter is deprecated and has no effect
        // on newer platform levels.
        request.setVisibleInDownloadsUi(false);
        try {
            // The returned id is the only link between this download and the broadcasts and
            // observer callbacks; once it is replaced, completions of earlier jobs are ignored.
            mDownloadId = this.mDownloadManager.enqueue(request);
            //注册下载内容观察者
            this.mContext.getContentResolver().registerContentObserver(
                    DownloadManagerPro.CONTENT_URI, true, mDownloadObserver);
            // An immediate progress message fills the dialog before the first observer callback
            // arrives.
            this.sendDownloadChangeMsg();
            Logger.info(getClass(), "启动下载任务成功");
        } catch (Exception ex) {
            Logger.info(getClass(), "启动下载任务失败，错误：");
            if (null != ex)
                Logger.info(getClass(), ex.getMessage());
        }
    }

    /**
     * 更新稍后执行
     */
    protected void updateLater() {
        //移除当前下载任务
        this.mDownloadManager.remove(this.mDownloadId);
        //注销监听器
        this.mContext.getContentResolver().unregisterContentObserver(this.mDownloadObserver);
        // remove() cancels the job and deletes its file; the listener is then told that the update
        // flow has ended.
        this.notifyQueryVersionComplete();
    }

    /**
     * 将下载的H5压缩包从SD卡拷贝到H5压缩包目标路径
     * 
     * @return 拷贝是否成功
     */
    public boolean copyDownloadFileToFiles() {
        // The source path is rebuilt from the same folder and file names that startDownloadTask
        // used, and the destination comes from TKWebActivity for mVersionCode.
        StringBuffer sourcePath = new StringBuffer();
        StringBuffer destPath = new StringBuffer();
        sourcePath.append(this.mContext.getExternalFilesDir(null)).append(File.separator);
        sourcePath.append(DOWNLOAD_FOLDER_NAME).append(File.separator);
        sourcePath.append(DOWNLOAD_H5_FILE_NAME);
        destPath.append(TKWebActivity.getH5ZipFilePath(this.mContext, this.mVersionCode));

        boolean isCopySuccess = false;
        try {
            File fileSourcePath = new File(sourcePath.toString());
            //复制文件
            if (fileSourcePath.exists()) {
                // Success is assumed when copyFile returns without throwing; a missing source
                // simply yields false.
                FileUtils.copyFile(sourcePath.toString(), destPath.toString());
                isCopySuccess = true;
            }
        } catch (Exception ex) {
            if (null != ex)
                Logger.info("复制更新包到目的路径失败，错误：" + ex.getMessage());
        }

        return isCopySuccess;
    }

    /**
     * 拼接得到下载apk文件路径
     */
    private String getDownloadApkFilePath() {
        // Must match the destination set for native downloads in startDownloadTask.
        StringBuffer path = new StringBuffer();
        path.append(this.mContext.getExternalFilesDir(null)).append(File.separator);
        path.append(DOWNLOAD_FOLDER_NAME).append(File.separator);
        path.append(DOWNLOAD_APK_FILE_NAME);
        return path.toString();
    }

    /**
     * 拼接得到下载文件夹路径
     */
    private String getDownloadFolder() {
        // This is the same base folder as the download destinations, and it is created if missing
        // before querying or downloading.
        StringBuffer filePath = new StringBuffer();
        filePath.append(this.mContext.getExternalFilesDir(null)).append(File.separator);
        filePath.append(DOWNLOAD_FOLDER_NAME);
        return filePath.toString();
    }

    /**
     * 下载任务完成处理方法
     */
    private void onDownloadFinish() {
        // Called from CompleteReceiver only after a successful status; the update type chosen
        // earlier decides which path runs.
        if (UpdateManager.UPDATE_TYPE_H5 == mUpdateType) {
            //拷贝下载的文件到目的路径
            mApplication.getScheduler().start(new CallBack.SchedulerCallBack() {
                @Override
                public void handler(MessageAction msg) {
                    // The copy, clean and unzip steps run on the scheduler, and their outcome
                    // comes back as a handler message.
                    boolean isCopySuccess = copyDownloadFileToFiles();
                    if (!isCopySuccess) { //拷贝失败
                        Logger.info("从SD卡复制更新包到目的路径失败");
                        mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_FAILED);
                    } else {
                        // Order matters: old unzipped files are cleared before the new version is
                        // unzipped, the zip is deleted only after the unzip succeeds, and
                        // h5_version is stored last, so an exception leaves the old version number
                        // for the next query.
                        try {
                            //清理解压目录
                            TKWebActivity.deleteUnzippedFiles(mContext);
                            //开始解压缩下载的H5文件
                            TKWebActivity.unzipFiles(mContext, UpdateManager.this.mVersionCode);

                            //解压成功后删除下载的文件
                            TKWebActivity.deleteZipFiles(mContext, mVersionCode);
                            // Storing the new version makes the next query send it as versionsnH5.
                            PreferencesUtils.putInt(mContext, "h5_version", mLatestH5Version);

                            //发送H5更新文件加压成功消息
                            mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_COMPLETE);
                        } catch (Exception ex) {
                            if (null != ex)
                                Logger.info("解压更新包失败：" + ex.getMessage());
                            mHandler.sendEmptyMessage(MSG_UPDATE_H5_FILES_FAILED);
                        }
                    }
                }
            });
        } else if (UpdateManager.UPDATE_TYPE_NATIVE == mUpdateType) {
            // The native path runs directly on the receiver's thread and uses mUpdateDialog, which
            // both entry points create before a download is shown.
            mUpdateDialog.dismiss();
            // Installation is handed to PackageUtils with the path where the APK was saved.
            PackageUtils.installNormal(mContext, this.getDownloadApkFilePath());
        }
    }

    /**
     * 通知版本信息查询完成
     */
    private void notifyQueryVersionComplete() {
        if (null != this.mQueryVersionCompleteListener)
            this.mQueryVersionCompleteListener.onComplete();
    }

    /** Method: 发送 下载进度消息 */
    public void sendDownloadChangeMsg() {
        // The three values are downloaded bytes, total bytes and status, in the order the handler
        // unpacks them; obtainMessage reuses pooled messages.
        int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS_CHANGE,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /** Method: 判断状态是否是下载中 */
    public static boolean isDownloading(int downloadStatus) {
        // Pending, running and paused all count as in progress; successful and failed do not.
        return downloadStatus == DownloadManager.STATUS_RUNNING
                || downloadStatus == DownloadManager.STATUS_PAUSED
                || downloadStatus == DownloadManager.STATUS_PENDING;
    }

    /** Method:文件Size 格式化 xxM/xxK/xxB */
    public static CharSequence getAppSize(long size) {

        // Zero and negative sizes both read as "0M".
        if (size <= 0) {
            return "0M";
        }

        // Thresholds step by 1024, with up to two decimals: 1536 gives "1.5K", 1572864 gives
        // "1.5M", and 1000 stays "1000B".
        if (size >= 1024 * 1024) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / 1048576))
                    .append("M");
        } else if (size >= 1024) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) size / 1024))
                    .append("K");
        } else {
            return size + "B";
        }
    }

    /** Method: 获取当前进度百分比 */
    public static String getPercent(long progress, long max) {

        int result = 0;
        // Non-positive inputs give 0% and overshoot is capped at 100%; for example 512 of 2048
        // gives 25%, and 2047 of 2048 truncates to 99%.
        if (progress > 0 && max > 0) {
            if (progress > max) {
                result = 100;
            } else {
                result = (int) ((double) progress / max * 100);
            }
        }
        return new StringBuilder(16).append(result).append("%").toString();
    }

    /** Desc:下载任务监听器 */
    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // Passing mHandler makes onChange run on the handler's thread.
            super(mHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change re-reads the tracked download rather than the row that changed.
            sendDownloadChangeMsg();
        }
    }

    /** Desc:下载完成接收广播监听器 */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 得到下载完成的id
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads, or ones without an id (-1), are ignored.
            if (id == mDownloadId) {
                // A final progress message is sent first, so a failed download shows the retry
                // state in the dialog.
                UpdateManager.this.sendDownloadChangeMsg();

                // Only a successful status goes on to install or unzip.
                if (mDownloadManagerPro.getStatusById(mDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    onDownloadFinish();
                }
            }
        }
    }

    /**
     * Set this before startQueryUpdateTask to hear about query results that do not open the
     * dialog.
     */
    public void setQueryVersionCompleteListener(QueryVersionCompleteListener listener)
    {
        this.mQueryVersionCompleteListener = listener;
    }

    /**
     * Getter method
     *
     * @return the mContext
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Getter method
     *
     * @return the mAppName
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * Getter method
     *
     * @return the mIsForceUpdate
     */
    public boolean isForceUpdate() {
        // Set from update_flag by queryUpdate, and always false after startUpdateFromH5Info.
        return mIsForceUpdate;
    }

    /**
     * Getter method
     *
     * @return the mUpdateDescription
     */
    public String getUpdateDescription() {
        return mUpdateDescription;
    }

    /**
     * Getter method
     *
     * @return the mUpdateType
     */
    public int getUpdateType() {
        // Returns one of the UPDATE_TYPE constants: 0 for none, 1 for H5 and 2 for native.
        return mUpdateType;
    }

    /**
     * Setter method
     *
     * @param isToastWhenQueryFaild the isToastWhenQueryFaild to set
     */
    public void setToastWhenQueryFailed(boolean isToastWhenQueryFaild) {
        // Affects only the query-failure toast; the log entry is written either way.
        this.mIsToastWhenQueryFailed = isToastWhenQueryFaild;
    }

    /**
     * Single callback for the end of a query or of a postponed update; it runs on whichever thread
     * notifies it, which for queryUpdate is the scheduler callback's thread, not necessarily the
     * UI thread.
     */
    public interface QueryVersionCompleteListener
    {
        public void onComplete();
    }
}
