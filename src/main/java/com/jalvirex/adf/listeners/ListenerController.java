/*
 * Binds listeners to views by a handler code, given the task scheduler and the Context they should
 * use.
 */
package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

import com.jalvirex.adf.core.CoreApplication;

/**
 * 控件监听控制器：按监听类型把监听器绑定到控件
 */
public interface ListenerController {

    void setTaskScheduler(CoreApplication.TaskScheduler scheduler);

    void register(int handlerCode, View control);

    void setContext(Context context);
}
