/*
 * Forwards message and function calls to the CoreApplication it was built with and adds no logic
 * of its own. sendMessage returns nothing, while callMessage and callFunction return the
 * application's string response. AppContextImpl builds a new instance for each lookup.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

/**
 * 应用控制实现类
 */
public class AppControlImpl implements IAppControl {

    /**
     * 应用程序
     */
    private CoreApplication mApplication;

    /**
     * 应用控制实例化
     *
     * @param application 应用程序
     */
    public AppControlImpl(CoreApplication application) {
        mApplication = application;
    }

    @Override
    public void sendMessage(AppMsg appMsg) {
        mApplication.sendMessage(appMsg);
    }

    @Override
    public String callMessage(AppMsg appMsg) {
        String response = mApplication.callMessage(appMsg);
        return response;
    }

    /**
     * This is the only path that passes a Context through to the application.
     */
    @Override
    public String callFunction(Context context, AppMsg appMsg) {
        String response = mApplication.callFunction(context, appMsg);
        return response;
    }

}
