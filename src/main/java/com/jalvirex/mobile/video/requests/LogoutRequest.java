/*
 * Sends a logout call (function 501596) to the configured video server as a scheduler callback.
 * handler points the URL at the session named in the parameters and swaps user_id for a Base64
 * query string plus a signature. It then posts through HttpRequest and parses error_no/error_info,
 * or errorNo/errorInfo, into errorCode and errorMessage. It never calls back into the
 * MessageAction, so outcomes show only in the public errorCode field and the log.
 */
package com.jalvirex.mobile.video.requests;

import android.util.Log;

import com.merchant.MerchantSigner;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.ApplyVideoAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest implements CallBack.SchedulerCallBack{
    //请求的相关参数
    private String paramSign;
    private Parameter mParam = null;
    private MemberCache mCache = null;

    //HTTP请求地址
    private String mUrl = null;
    //返回Byte数组
    private byte[] mBuff = null;
    //请求次数
    public int flag;
    private String mResult;
    //系统错误编码
    public int errorCode = -1;

    //系统错误信息
    private String errorMessage;

    /**
     * Action 请求构造函数
     *
     * @param in 请求参数
     */
    public LogoutRequest(Parameter in) {
        mCache = DataCache.getInstance().getCache();
        mParam = in;
    }

    /**
     * 发送HTTP请求处理方法
     *
     * @param action 返回信息处理Action
     */
    @Override
    public void handler(final MessageAction action) {

        Log.e("LogoutRequest", "LogoutRequest被请求");
        // flag counts how many times handler has run on this instance.
        flag++;
        //获取HTTP请求地址
        mUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL");
        //拼接SessionId
        mUrl = mUrl.replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid").toString().trim() + "?";
        mParam.addParameter("funcNo", "501596");
        new ApplyVideoAction();

        try {
            String user_id = mParam.getString("user_id");

            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("user_id", user_id);

            //参数编码
            String Json = MerchantSigner.toQueryString(paramsMap);
            // Only user_id is encoded and signed, and it is then removed, so it travels only
            // inside param.
            String base64 = MerchantSigner.urlEncodeBase64(Json);
            //参数签名
            paramSign =MerchantSigner.signMap(paramsMap);

            mParam.removeParameter("user_id");
            mParam.addParameter("param",base64);
            mParam.addParameter("sign", paramSign);
            mParam.addParameter("stype","m");
            mParam.addParameter("currentTime",System.currentTimeMillis()+"");

            mBuff = new HttpRequest().post(mUrl, mParam);
            if (null != mBuff) {
                //获取返回结果
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                //取得返回信息代码
                JSONObject obj = new JSONObject(mResult);
                //判断是否返回系统错误代码
                try {
                    // Server replies use error_no/error_info, while HttpRequest's own failure
                    // bodies use errorNo/errorInfo, so the second pair is tried when the first is
                    // missing.
                    errorCode = obj.getInt("error_no");
                    errorMessage = obj.getString("error_info");
                } catch (Exception e) {
                    errorCode = obj.getInt("errorNo");
                    errorMessage = obj.getString("errorInfo");
                }

            } else {
                Logger.info(LogoutRequest.class, "获取数据失败");
            }
        } catch (Exception e) {
            Logger.info(LogoutRequest.class, "异常", e);
        }
    }
}
