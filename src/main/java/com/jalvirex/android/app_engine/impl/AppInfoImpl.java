/*
 * Reports the app's version, name and package details from the PackageManager of the given
 * context, plus the device model and OS release and SDK level from Build. getPackageInfo is the
 * shared source for both version getters and never returns null, so those getters need no null
 * check.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalvirex.android.app_engine.interfaces.IAppInfo;

/**
 * 应用信息实现类
 */
public class AppInfoImpl implements IAppInfo {
    /**
     * 应用上下文环境
     */
    private Context mContext = null;

    /**
     * 应用信息实例化
     *
     * @param context 应用上下文环境
     */
    public AppInfoImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public String getVersionName() {
        // If the package lookup failed, versionName is null and the concatenation yields the text
        // "null".
        String versionName = "" + getPackageInfo().versionName;
        return versionName;
    }

    @Override
    public String getVersionCode() {
        // A fallback PackageInfo has versionCode 0, so this returns "0" in that case.
        String versionCode = "" + getPackageInfo().versionCode;
        return versionCode;
    }

    @Override
    public String getAppName() {
        ApplicationInfo applicationInfo;
        applicationInfo = mContext.getApplicationInfo();
        PackageManager pm = mContext.getPackageManager();
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    @Override
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        String packageName = mContext.getPackageName();
        try {
            // Flag 0 asks only for the basic package fields, which is all the version getters
            // read.
            packageInfo = mContext.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // An empty PackageInfo replaces a failed lookup, so callers always get an object.
        if (null == packageInfo) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    @Override
    public String getModel() {
        // Build values describe the device and do not depend on mContext.
        String model = Build.MODEL;
        return model;
    }

    @Override
    public String getRelease() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    @Override
    public String getSDKVersion() {
        String sdkVersion = "" + Build.VERSION.SDK_INT;
        return sdkVersion;
    }

}
