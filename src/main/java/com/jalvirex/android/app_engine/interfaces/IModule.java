/*
 * A module the engine loads and unloads, which receives one-way messages and messages that return
 * a string.
 */
package com.jalvirex.android.app_engine.interfaces;

import com.jalvirex.android.app_engine.beans.AppMsg;

/**
 * 引擎模块：由CoreApplication登记，接收消息
 */
public interface IModule {
    boolean init(IAppContext context);

    void onLoad();

    void onUnload();

    void onMessage(AppMsg msg);

    String onCallMessage(AppMsg msg);
}
