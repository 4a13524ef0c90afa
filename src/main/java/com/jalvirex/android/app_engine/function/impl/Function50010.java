/*
 * Reads the version code and version name from the app info interface and returns both in one JSON
 * reply; cfg is not read.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppInfo;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function50010 implements IFunction {

    @Override
    public String invoke(Context context, CoreApplication ca, JSONObject cfg) {
        IAppInfo c = (IAppInfo) ca.getAppContext().queryInterface(context, IID.IID_IAppInfo);
        JSONObject js = new JSONObject();
        
        String versionSn = c.getVersionCode();
        String version = c.getVersionName();
        try {
            js.put("error_no", "0");
            js.put("error_info", "调用成功");
            JSONObject result = new JSONObject();
            result.put("versionSn", versionSn);
            result.put("version", version);
            // Both values share a single object, so results is [{"versionSn": code, "version":
            // name}] with error_no "0".
            ResultMaker.putResults(js, result);
        } catch (JSONException e) {
            Logger.info(Function50010.class, "put调用结果异常");
        }
        return js.toString();
    }

}
