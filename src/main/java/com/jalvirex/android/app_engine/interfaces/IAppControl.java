/*
 * Sends messages one way, sends messages that return a string, and calls functions by AppMsg.
 */
package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

import com.jalvirex.android.app_engine.beans.AppMsg;

/**
 * 应用控制：发送消息与调用功能
 */
public interface IAppControl {
    void sendMessage(AppMsg appMsg);

    String callMessage(AppMsg appMsg);

    String callFunction(Context context, AppMsg appMsg);
}
