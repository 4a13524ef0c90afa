/*
 * Two callback contracts: one for work run on a scheduler thread, which gets a MessageAction for
 * posting results, and one for results delivered on the main thread.
 */
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;

/**
 * 回调接口：任务线程回调与主线程消息回调
 */
public interface CallBack {

    /**
     * 由TaskScheduler在线程池中执行的任务
     */
    interface SchedulerCallBack extends CallBack {
        void handler(MessageAction action);
    }

    /**
     * 由CoreApplication的主线程Handler回调，context为当前Activity
     */
    interface MessageCallBack extends CallBack {
        void handler(Context context, int what, Bundle data);
    }
}
