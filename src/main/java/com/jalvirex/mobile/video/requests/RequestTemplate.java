/*
 * A template scheduler callback that posts its parameters unchanged to the URL_HTTP address and
 * passes the outcome to an ActionTemplate via transferAction. It uses code 0 when error_no is 0,
 * code 1 with error_code and msg for any other value, code 2 when no body came back, and code 5 on
 * any exception.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.ActionTemplate;

import org.json.JSONObject;

/**
 * @title: RequestTemplate
 * @description: 请求模板，向URL_HTTP发送请求并将结果转交下一个action
 */
public class RequestTemplate implements CallBack.SchedulerCallBack {

    //返回Byte数组
    private byte[] mBuff = null;

    //获取数据结果
    private String mResult;

    //请求的相关参数
    private Parameter mParam = null;

    //Cache 对象
    private MemberCache mCache = null;

    //HTTP请求地址
    private String mUrl = null;

    /**
     * Action 请求构造函数
     *
     * @param in 请求参数
     */
    public RequestTemplate(Parameter in) {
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


        //获取HTTP请求地址
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");

        ActionTemplate callbackAction = new ActionTemplate();

        try {

            // mParam is posted as given, with no signing and no session in the URL; post still
            // adds the JSESSIONID cookie.
            mBuff = new HttpRequest().post(mUrl, mParam);

            //判断是否有返回结果
            if (null != mBuff) {
                //获取返回结果
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));

                //取得返回信息代码
                JSONObject obj = new JSONObject(mResult);
                // getInt throws when error_no is missing, as it is in HttpRequest's errorNo
                // failure bodies. So a network failure lands in the catch with code 5 rather than
                // code 1.
                int errorCode = obj.getInt("error_no");
                String errorMessage = obj.getString("error_info");
                if (0 == errorCode) {
                    //成功处理，转向下一个action
                    action.transferAction(0, null, callbackAction.update());
                } else {
                    //系统错误和服务器错误
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    action.transferAction(1, bundle, callbackAction.update());
                }
            } else {
                //自定义系统返回错误处理,转向下一个action
                Logger.info(RequestTemplate.class, "获取数据失败");
                // A null body means the server answered with a status other than 200.
                action.transferAction(2, null, callbackAction.update());
            }
        } catch (Exception e) {
            Logger.info(RequestTemplate.class, "异常", e);
            action.transferAction(5, null, callbackAction.update());
        }
    }
}
