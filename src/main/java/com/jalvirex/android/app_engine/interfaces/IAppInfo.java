/*
 * Reports the app's version, name and package info, plus the device model, OS release and SDK
 * level.
 */
package com.jalvirex.android.app_engine.interfaces;

import android.content.pm.PackageInfo;

/**
 * 应用与系统信息
 */
public interface IAppInfo {
    String getVersionName();

    String getVersionCode();

    String getAppName();

    PackageInfo getPackageInfo();

    String getModel();

    String getRelease();

    String getSDKVersion();
}
