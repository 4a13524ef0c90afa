/*
 * Integer codes, one per service interface, that callers pass as the iid argument of
 * IAppContext.queryInterface.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 由IAppContext.queryInterface提供的服务接口ID
 */
public interface IID {
    int IID_IAppControl = 1;
    int IID_IAppConfig = 2;
    int IID_IAppInfo = 3;
    int IID_IDevice = 4;
    int IID_IDiskCache = 5;
    int IID_ILogger = 6;
    int IID_IMemCache = 7;
}
