/*
 * Handles call 50042: it follows the same flow as call 50040 but writes the key/value pair through
 * the disk cache (addFileItem) instead of the memory cache. An empty or missing "key" or "value"
 * yields error_no -101 with a message naming the field, and success yields error_no 0. The disk
 * cache object is obtained from the app context on each call, so nothing is kept between calls.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IDiskCache;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储缓存到磁盘 --方法ID: 50042
 */

public class Function50042 implements IFunction {
    @Override
    public String invoke(Context context, CoreApplication application, JSONObject jsonObject) {
        IDiskCache cache = (IDiskCache) application.getAppContext().queryInterface(context, IID.IID_IDiskCache);
        JSONObject results = new JSONObject();
        String key = null, value = null;
        // A missing "key" throws before "value" is read, leaving both null so the key check fires
        // first.
        try {
            key = jsonObject.getString("key");
            value = jsonObject.getString("value");
        } catch (JSONException e) {
            Logger.info(Function50040.class, "解析参数异常");
        }
        if (Utilities.isEmptyAsString(key)) {
            try {
                results.put("error_no", "-101");
                results.put("error_info", "key不能为空");
                return results.toString();
            } catch (JSONException e) {
            }
        }
        // Example: {"key":"k","value":""} passes the key check and stops here.
        if (Utilities.isEmptyAsString(value)) {
            try {
                results.put("error_no", "-101");
                results.put("error_info", "value不能为空");
                return results.toString();
            } catch (JSONException e) {
            }
        }
        // The write happens before the success fields are built, and its outcome is not inspected.
        cache.addFileItem(key, value);
        try {
            results.put("error_no", "0");
            results.put("error_info", "调用成功");
        } catch (JSONException e) {
            Logger.info(Function50040.class, "put调用结果异常");
        }
        return results.toString();
    }
}
