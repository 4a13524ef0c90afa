/*
 * Application subclass that loads the XML configuration, sets up logging and builds shared
 * services. These are a thread-pool scheduler whose callbacks report through a main-thread
 * Handler, a message service, a module registry and a download manager. Activities register
 * through addActivity, which records them for exit and theme switching and initialises any
 * configured module. The most recently started Activity is kept as the context given to task
 * callbacks. At startup, if the network is connected, route entries are grouped by address set and
 * each group is pinged on the pool. The fastest address then becomes the priority value of every
 * entry in that group.
 */
package com.jalvirex.adf.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.engine.MessageService;
import com.jalvirex.android.app_engine.impl.AppContextImpl;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.NetworkUtils;
import com.jalvirex.android.base.download.DownloadConfig;
import com.jalvirex.android.base.download.DownloadManager;
import com.jalvirex.android.base.download.IDCreator;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.base.update.UpdateManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 作为一个Application管理容器存在 负责所有的Activity的管理
 *
 */
public class CoreApplication extends Application {
    public UpdateManager getUpdateManager() {
        return mUpdateManager;
    }

    public void setUpdateManager(UpdateManager updateManager) {
        this.mUpdateManager = updateManager;
    }

    /**
     * 线程池调度
     */
    public class TaskScheduler {

        /**
         * Mode names are compared case-insensitively against the threadpool MODE_TACTICS setting.
         * Any value other than THREAD_SINGLE produces a fixed-size pool.
         */
        public static final String THREAD_SINGLE = "THREAD_SINGLE";
        public static final String THREAD_MULTI = "THREAD_MULTI";

        /**
         * Fallback pool size, used when MAX_POOL_SIZE is below 1.
         */
        private final int THREAD_FIXED = 5; // 线程池中默认线程数
        private ExecutorService mExecutorService = null;
        /**
         * Incremented inside each submitted task just before its callback runs, so the first task
         * sees 1; it is never reset.
         */
        int sTaskSerialNo = 0;
        /**
         * Handler passed to every MessageAction created for a task.
         */
        private Handler mHandler = null;

        private TaskScheduler(String taskMode, Handler mainHandler) {

            Logger.info("开始以" + taskMode + "模式构造" + TaskScheduler.class.getName());
            mHandler = mainHandler;
            Logger.info("mainHandler初始化为" + mHandler);
            // taskMode must be non-null, since equalsIgnoreCase is called on it.
            if (taskMode.equalsIgnoreCase(THREAD_SINGLE)) {
                mExecutorService = Executors.newSingleThreadExecutor();
            } else {
                // Example: MAX_POOL_SIZE 8 gives eight threads, while 0 or a negative value falls
                // back to 5.
                int maxPoolSize = ConfigStore.getIntConfigValue("threadpool", "MAX_POOL_SIZE");
                if (maxPoolSize < 1) {
                    maxPoolSize = this.THREAD_FIXED;
                }
                mExecutorService = Executors.newFixedThreadPool(maxPoolSize);
            }
        }

        /**
         * 关闭线程池,防止线程池溢出
         */
        public void shutdownPool() {
            // shutdownNow interrupts running tasks and discards queued ones. Submissions made
            // afterwards are rejected by the executor.
            if (!mExecutorService.isShutdown()) {
                mExecutorService.shutdownNow();
            }
        }

        /**
         * Synchronized, so concurrent callers submit one at a time. The returned Future yields 0
         * once the callback has returned.
         */
        public synchronized Future<Integer> start(final CallBack.SchedulerCallBack run) {

            Future<Integer> future = mExecutorService.submit(new Callable<Integer>() {
                @Override
                public Integer call() {
                    // The serial number is bumped on the worker thread when the task starts, not
                    // at submission.
                    run.handler(new MessageAction(mHandler, ++sTaskSerialNo));
                    int returnStatus = 0;
                    return returnStatus;
                }
            });
            // Maps the serial number, as read here on the calling thread, to the Activity that is
            // current at submit time.
            mTaskSerialRecord.put(sTaskSerialNo, mContext);
            // Logs the name of the submitting thread, not the worker thread.
            Logger.info("任务线程:" + Thread.currentThread().getName() + "开始执行...");
            
            return future;
        }
    }

    /**
     * Most recently started Activity, set by setMe. It is handed as the context to main-thread
     * task callbacks.
     */
    private Context mContext = null;
    /**
     * Every Activity passed to addActivity, held once each; exit and switchTheme iterate over it.
     */
    private List<Activity> mAppActivities = null;
    /**
     * Task serial number mapped to the Activity that was current when the task was submitted.
     */
    private HashMap<Integer, Context> mTaskSerialRecord = null;
    /**
     * Module name mapped to the Activity instance registered as that module.
     */
    private HashMap<String,IModule> mModuleInstanceMap;

    private AppEngine mAppEngine;
    private AppContextImpl mAppContext;
    private MessageService mMsgService;
    private Configuration mEngineConfig;
    /**
     * Activity class name mapped to module name, taken from the engine configuration.
     */
    private HashMap<String,String> mModuleNameClassMap;
    private UpdateManager mUpdateManager;

    private TaskScheduler mScheduler = null;
    private Handler mMainHandler = null;
    /**
     * Command prefix passed, together with the colon-joined address list, to
     * NetworkUtils.pingServers.
     */
    private String pingCmd = "ping -c 1 -w 3000 ";
    /**
     * Route entries whose address sets all differ from one another; each one is pinged once.
     */
    ArrayList<ConfigurationTagBean> routeList = new ArrayList<ConfigurationTagBean>();
    /**
     * Route entry name mapped to later entries that share its address set. Those entries receive
     * the priority value chosen for it.
     */
    HashMap<String, ArrayList<ConfigurationTagBean>> routeMap = new HashMap<String, ArrayList<ConfigurationTagBean>>();

    //重写onCreate方法 ，初始化数据
    @Override
    public void onCreate() {
        // Configuration must load first, because logging, the scheduler mode, the pool size and
        // the route entries are all read from ConfigStore.
        ConfigStore.initialize(getResources().getXml(Utilities.getResourceID(this.getApplicationContext(), "xml", "configuration")));
        routeMap.clear();
        routeList.clear();
        initLogger();
        init();
        super.onCreate();
    }
    /**
     * 核心组件初始化
     */
    private void init(){
        mAppContext = new AppContextImpl(this);
        mEngineConfig = Configuration.getInstance(this);
        mAppActivities = new ArrayList<Activity>();
        mTaskSerialRecord = new HashMap<Integer, Context>();
        mModuleInstanceMap = new HashMap<String,IModule>();
        mMsgService = new MessageService(this);
        mModuleNameClassMap = mEngineConfig.getModuleNameClassMap();

        // Created on the thread running onCreate, so callbacks run on that thread's looper.
        // msg.obj must be a MessageCallBack; a null obj is ignored, and anything thrown by the
        // callback is logged instead of propagated.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                CallBack.MessageCallBack action = (CallBack.MessageCallBack) msg.obj;
                if (action != null) {
                    try {
                        action.handler(mContext, new Integer(msg.what), msg.getData());
                    } catch (Throwable t) {
                        Logger.info(getClass(), "线程回调Action发生错误：" + t.getLocalizedMessage());
                    }
                }
            }
        };

        // The scheduler must exist before routeServerAddr, because the pings are queued on its
        // executor.
        mScheduler = new TaskScheduler(ConfigStore.getConfigValue("threadpool", "MODE_TACTICS"), mMainHandler);
        routeServerAddr();

        // 下载文件的保存路径
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        // Example: with external storage mounted the path is <external root>/download, otherwise
        // it is <data dir>/data/<package>/download.
        String savePath = null;
        if (sdCardExist) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "download";
        } else {
            savePath = Environment.getDataDirectory().getAbsolutePath()
                    + File.separator
                    + "data"
                    + File.separator
                    + getPackageName()
                    + File.separator + "download";
        }
        // Configures the shared DownloadManager with the chosen save path, a limit of three
        // download threads and an IDCreator for task ids.
        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadConfig.Builder builder = new DownloadConfig.Builder(this);
        builder.setDownloadSavePath(savePath);
        builder.setMaxDownloadThread(3);
        builder.setDownloadTaskIDCreator(new IDCreator());
        downloadManager.init(builder.build());
    }
    private void routeServerAddr() {
        // Without a network connection, no entries are grouped or pinged and priority values are
        // left as they are.
        if (NetworkUtils.isNetworkConnected(this)) {
            // Only system entries flagged as route are grouped. An entry whose address set was
            // already seen is attached to the first such entry instead of being pinged itself.
            for (ConfigurationTagBean data : ConfigStore.getConfig("system")) {
                if (data.isRoute()) {
                    initRouteData(data);
                }
            }
            Log.d("routeLog", "route list size = " + routeList.size());
            for (int i = 0; i < routeList.size(); i++) {
                final ConfigurationTagBean routeTagBean = routeList.get(i);
                // Each distinct entry is pinged on the scheduler's pool, so onCreate does not wait
                // for the results.
                mScheduler.mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        startRoute(routeTagBean);
                    }
                });
            }
        }
    }

    /**
     * Returns true and appends the entry to routeList when no listed entry has the same address
     * set. Otherwise it files the entry in routeMap under the matching entry's name and returns
     * false. Example: entries A {x,y}, B {y,x} and C {z} leave routeList as [A, C] and routeMap as
     * {A: [B]}.
     */
    private boolean initRouteData(ConfigurationTagBean configurationTagBean) {
        boolean isNewData = true;
        if (routeList.size() != 0) {
            for (ConfigurationTagBean data : routeList) {
                if (compareList(data.getValue(), configurationTagBean.getValue())) {
                    if (routeMap.containsKey(data.getName())) {
                        routeMap.get(data.getName()).add(configurationTagBean);
                    } else {
                        ArrayList<ConfigurationTagBean> tempData = new ArrayList<ConfigurationTagBean>();
                        tempData.add(configurationTagBean);
                        routeMap.put(data.getName(), tempData);
                    }
                    isNewData = false;
                    break;
                }
            }
            if (isNewData) {
                routeList.add(configurationTagBean);
            }
        } else {
            routeList.add(configurationTagBean);
        }
        return isNewData;
    }

    /**
     * Lists match when their sizes are equal and every element of list1 occurs in list2, so order
     * is ignored. Example: [a,b] matches [b,a] but not [a,c].
     */
    private boolean compareList(List<String> list1, List<String> list2) {
        boolean isSame = false;
        if (list1.size() == list2.size()) {
            isSame = true;
            for (int i = 0; i < list1.size(); i++) {
                if (!list2.contains(list1.get(i))) {
                    isSame = false;
                    break;
                }
            }
        }
        return isSame;
    }

    /**
     * Pings the entry's addresses and picks the index with the smallest result. The address at
     * that index becomes the priority value of this entry and of every entry grouped with it in
     * routeMap.
     */
    private void startRoute(ConfigurationTagBean routeTagBean) {
        int priorityIndex = 0;
        StringBuilder sb = new StringBuilder();
        // Joins the dotted-quad IPs taken from each value with colons, so three values give
        // ip1:ip2:ip3.
        for (int j = 0; j < routeTagBean.getValue().size(); j++) {
            sb.append(getIp((String) routeTagBean.getValue().get(j))).append(":");
        }
        String ips = sb.toString();
        // Strips the trailing colon. With an empty value list the string is empty, and
        // substring(0, -1) throws before the try block is reached.
        ips = ips.substring(0, ips.length() - 1);
        List<String> results = NetworkUtils.pingServers(pingCmd, ips);

        if(results != null){
            try{
                // Results are parsed as floats and the smallest wins, with ties keeping the
                // earlier index. Example: results 42.1, 18.5, 30.0 give index 1. A parse failure
                // is caught below and leaves the priority values unchanged.
                float priority = Float.parseFloat((String) results.get(0));
                for (int i = 1; i < results.size(); i++) {
                    float temp = Float.parseFloat((String) results.get(i));
                    if (temp < priority) {
                        priority = temp;
                        priorityIndex = i;
                    }
                }

                if( priorityIndex > routeTagBean.getValue().size()){
                    priorityIndex = 0;
                }
                routeTagBean.setPriorityValue(routeTagBean.getValue().get(priorityIndex));
                Log.d("routeLog", "tagName = " + routeTagBean.getName() + " priorityValue = " + routeTagBean.getPriorityValue());
                // Entries grouped under this name take the same chosen address.
                if (routeMap.containsKey(routeTagBean.getName())) {
                    for (ConfigurationTagBean data : routeMap.get(routeTagBean.getName())) {
                        data.setPriorityValue(routeTagBean.getValue().get(priorityIndex));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the first dotted-quad substring of url, where each part has 1 to 3 digits and is not
     * range-checked. Returns an empty string when no match is found.
     */
    private String getIp(String url) {
        Matcher mc = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}").matcher(url);
        while (mc.find()) {
            return mc.group();
        }
        return "";
    }

    private void initLogger() {
        String outputMode = ConfigStore.getConfigValue("logger", "LOG_OUTPUT");
        // File logging is set up only when LOG_OUTPUT is LOG.ALL or LOG.FILE (in any case) and
        // external storage is mounted. The log goes to app.log in a folder under the external
        // storage root.
        if ((outputMode.equalsIgnoreCase("LOG.ALL")) || (outputMode.equalsIgnoreCase("LOG.FILE"))) {
            if (Environment.getExternalStorageState().equals(
                    "mounted")) { //检查SD卡是否装入
                File logFile = new File(Environment.getExternalStorageDirectory() + "/jalvirex", "app.log");
                File parentFile = logFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdir();
                }
                if (!logFile.exists()) {
                    try {
                        logFile.createNewFile();
                    } catch (IOException ioex) {
                        // If the file cannot be created, Logger.initOutputFile is never called.
                        return;
                    }
                }
                Logger.initOutputFile(logFile.getAbsolutePath());
            }
        }
    }

    public void sendMessage(AppMsg message) {
        // 类型2的消息交由引擎处理
        if(2==MessageService.queryMsgType(message.getMsgId())){
            if(mAppEngine!=null){
                mAppEngine.onEngineMsg(message);
            }
        }else{
            mMsgService.sendMessage(message);
        }
    }

    public String callMessage(AppMsg message) {
        return mMsgService.callMessage(message);
    }

    public String callFunction(Context context,AppMsg message) {
        return mMsgService.callFunction(context,message);
    }

    // 获取当前任务线程调度器
    public TaskScheduler getScheduler() {
        return mScheduler;
    }

    // 保持当前Activity实例
    public void setMe(Activity me) {
        // Called from the base Activities' onStart, so the most recently started Activity wins.
        mContext = me;
    }

    // 存储新的Activity至容器当中
    public void addActivity(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            // The last AppEngine Activity registered becomes the target for type 2 messages.
            if(activity instanceof AppEngine){
                mAppEngine = (AppEngine) activity;
            }
            if(activity instanceof IModule){
                String className = activity.getClass().getName();
                IModule rootActivity = (IModule) activity;
                // Only IModule Activities whose class name appears in the engine's module map are
                // stored and initialised. A later instance of the same class replaces the earlier
                // one under that module name.
                if(mModuleNameClassMap.containsKey(className)){
                    String moduleName = mModuleNameClassMap.get(className);
                    mModuleInstanceMap.put(moduleName,rootActivity);
                    // An init failure is logged and the instance stays registered. The log line
                    // below is written either way.
                    try{
                        rootActivity.init(mAppContext);
                    }catch (Exception e){
                        if(e!=null){
                            Logger.info(moduleName + "模块初始化失败，异常："+e.getMessage());
                        }
                    }
                    Logger.info("保存模块实例并完成初始化，模块名称："+moduleName);
                }
            }
            // Duplicates are detected by identity, so adding the same instance again does not grow
            // the list.
            boolean exist = false;
            for (Activity o : mAppActivities) {
                if (o == activity) {
                    exist = true;
                }
            }
            if (!exist) {
                mAppActivities.add(activity);
            }
        }
    }

    // 退出当前App
    public void exit() {

        // Finishes each registered Activity that is not already finishing and prints any
        // exception. The process then ends with status 0.
        for (Activity activity : mAppActivities) {
            if (activity != null) {
                try{
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        System.exit(0);
    }

    // 切换当前App主题
    public void switchTheme() {
    	// Calls setTheme on each registered Activity that implements ITheme. A throwable from one
    	// Activity is logged and the loop continues.
    	for (Activity activity : mAppActivities) {
    		if(activity!=null && activity instanceof ITheme){
        		try{
            		((ITheme) activity).setTheme();
            	}catch(Throwable t){
            		Logger.info(this.getClass(), activity.getComponentName()+"执行主题切换的setTheme方法时遇到异常");
            		if(t!=null){
                		Logger.info(this.getClass(),t.getLocalizedMessage());
                	}
            	}
    		}
    	}
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the scheduler's pool, interrupting any running tasks.
        mScheduler.shutdownPool();
    }

    public HashMap<String, IModule> getModuleInstanceMap() {
        // Returns the live field, so callers see and can change later registrations.
        return mModuleInstanceMap;
    }

    public Configuration getEngineConfig() {
        return mEngineConfig;
    }

    public AppContextImpl getAppContext() {
        return mAppContext;
    }
}
