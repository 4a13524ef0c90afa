/*
 * Stores the scheduler and Context that ListenerController's setters receive, and leaves register
 * to subclasses.
 */
package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

import com.jalvirex.adf.core.CoreApplication;

/**
 * ListenerController的默认实现，保存调度器与上下文
 */
public abstract class ListenerControllerAdapter implements ListenerController {

    /**
     * Both fields stay null until their setters are called, so subclasses should set them before
     * calling register.
     */
    private CoreApplication.TaskScheduler mTaskScheduler;
    private Context mContext;

    @Override
    public void setTaskScheduler(CoreApplication.TaskScheduler scheduler) {
        mTaskScheduler = scheduler;
    }

    @Override
    public abstract void register(int handlerCode, View control);

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public CoreApplication.TaskScheduler getTaskScheduler() {
        return mTaskScheduler;
    }
}
