/*
 * Service base that hands background tasks to the application-wide scheduler. It requires the
 * application to be a CoreApplication.
 */
package com.jalvirex.adf.core;

import android.app.Service;

/**
 *
 * 新框架service基类
 */
public abstract class BasicService extends Service {

    // 获取线程任务调度器
    private CoreApplication.TaskScheduler getTaskScheduler() {

        return ((CoreApplication) getApplication()).getScheduler();
    }

    // 启动线程任务
    public void startTask(CallBack.SchedulerCallBack run) {

        getTaskScheduler().start(run);
    }


}
