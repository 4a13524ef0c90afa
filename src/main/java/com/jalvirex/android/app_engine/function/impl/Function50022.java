/*
 * Returns getDeviceId() from the device interface under the key deviceToken, in the shared reply
 * shape with error_no "0".
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.function.ResultMaker;
import com.jalvirex.android.app_engine.interfaces.IDevice;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function50022 implements IFunction {

    @Override
    public String invoke(Context context, CoreApplication ca, JSONObject cfg) {
        IDevice c = (IDevice) ca.getAppContext().queryInterface(context, IID.IID_IDevice);
        JSONObject js = new JSONObject();
        
        String deviceToken = c.getDeviceId();
        try {
            js.put("error_no", "0");
            js.put("error_info", "调用成功");
            // If the id is null, org.json drops the key and the results entry becomes an empty
            // object.
            ResultMaker.putResults(js, "deviceToken", deviceToken);
        } catch (JSONException e) {
            Logger.info(Function50022.class, "put调用结果异常");
        }
        return js.toString();
    }

}
