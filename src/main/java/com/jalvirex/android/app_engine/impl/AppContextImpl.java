/*
 * Maps an IID constant to a new implementation object for the matching engine interface. Callers
 * such as the cache functions cast the result to the interface they asked for. The application is
 * held so that the control implementation can forward messages to it.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;

import java.io.Serializable;

/**
 * 应用上下文实现类
 */
public class AppContextImpl implements IAppContext, Serializable {
    /**
     * 应用程序
     */
    private CoreApplication mApplication;

    /**
     * 应用上下文构造方法
     *
     * @param application 应用程序
     */
    public AppContextImpl(CoreApplication application) {
        mApplication = application;
    }

    @Override
    public Object queryInterface(Context context, int iid) {
        // A fresh instance is built on every call, so no state is shared between two lookups; the
        // context is passed only to the implementations that take one.
        if (IID.IID_IAppControl == iid) {
            return new AppControlImpl(mApplication);

        } else if (IID.IID_IAppConfig == iid) {
            return new AppConfigImpl();

        } else if (IID.IID_IAppInfo == iid) {
            return new AppInfoImpl(context);

        } else if (IID.IID_IDevice == iid) {
            return new DeviceImpl(context);

        } else if (IID.IID_IDiskCache == iid) {
            return new DiskCacheImpl(context);

        } else if (IID.IID_ILogger == iid) {
            return new LoggerImpl();
        } else if (IID.IID_IMemCache == iid) {
            return new MemCacheImpl(context);
        }
        // An IID not listed above yields null, so a caller that casts and uses the result fails
        // with a NullPointerException.
        return null;
    }

}
