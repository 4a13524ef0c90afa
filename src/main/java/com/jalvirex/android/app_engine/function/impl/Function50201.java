/*
 * Handles call 50201: it takes an APK url, a version and an update type from the request and, when
 * all three are present, hands them to the application's UpdateManager to start an update. Fields
 * are checked in the order url, version, type, each with its own error code, and the first missing
 * one decides the reply.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.base.update.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app更新 --方法ID: 50201
 */

public class Function50201 implements IFunction {
    @Override
    public String invoke(Context context, CoreApplication application, JSONObject jsonObject) {
        UpdateManager updateManager = application.getUpdateManager();

        JSONObject results = new JSONObject();

        // optString returns an empty string for absent keys, so an absent field and "" are treated
        // alike by the isEmpty checks below.
        String apk_url = jsonObject.optString("url");
        String min_version = jsonObject.optString("version");
        String update_type = jsonObject.optString("type");

        try {
            if (TextUtils.isEmpty(apk_url)) {
                results.put("error_no", "-5020101");
                results.put("error_info", "APP地址不能为空");
                return results.toString();

            }
            if (TextUtils.isEmpty(min_version)) {
                results.put("error_no", "-5020103");
                results.put("error_info", "下载版本不能为空");
                return results.toString();
            }
            if (TextUtils.isEmpty(update_type)) {
                results.put("error_no", "-5020102");
                results.put("error_info", "下载类型不能为空");
                return results.toString();
            }

            // The reply fields are set before the update is started.
            results.put("error_no", "0");
            results.put("error_info", "调用成功");

            // The type must be a decimal integer string such as "1"; otherwise Integer.parseInt
            // throws NumberFormatException, which this method does not catch.
            updateManager.startUpdateFromH5Info(apk_url, Integer.parseInt(update_type), min_version);
        } catch (JSONException e) {
            Logger.info(Function50011.class, "put调用结果异常");
        }
        return results.toString();
    }
}
