/*
 * Reads a stored string from the app config interface, using the storeKey and innerKey given in
 * cfg. It returns the string in a JSON reply with error_no, error_info and a results array.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function50000 implements IFunction {

    @Override
    public String invoke(Context context, CoreApplication ca, JSONObject cfg) {
        IAppConfig c = (IAppConfig) ca.getAppContext().queryInterface(context, IID.IID_IAppConfig);
        JSONObject js = new JSONObject();
        String storeKey = null, innerKey = null;
        // Both keys are read in one try block, so when storeKey is missing innerKey is never read,
        // and the reply reports storeKey as empty.
        try {
            storeKey = cfg.getString("storeKey");
            innerKey = cfg.getString("innerKey");
        } catch (JSONException e) {
            Logger.info(Function50000.class, "解析参数异常");
        }
        // A missing or empty key returns error_no -101 before the store is queried.
        if(Utilities.isEmptyAsString(storeKey)){
            try {
                js.put("error_no", "-101");
                js.put("error_info", "storeKey不能为空");
                return js.toString();
            } catch (JSONException e) {
            }
        }
        if(Utilities.isEmptyAsString(innerKey)){
            try {
                js.put("error_no", "-101");
                js.put("error_info", "innerKey不能为空");
                return js.toString();
            } catch (JSONException e) {
            }
        }
        
        String result = c.getStrValue(storeKey, innerKey);
        try {
            js.put("error_no", "0");
            js.put("error_info", "调用成功");
            // The success reply has error_no "0" and results [{"result": value}].
            ResultMaker.putResults(js, "result", result);
        } catch (JSONException e) {
            Logger.info(Function50000.class, "put调用结果异常");
        }
        return js.toString();
    }

}
