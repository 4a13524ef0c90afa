/*
 * Asks the video server for a queue count (function 501586) and passes the outcome to a
 * QueryQueueCountAction through MessageAction.transferAction. The parameters are rewritten in
 * place: branch_no and user_id become a Base64 param plus sign, stype and currentTime fields, and
 * the URL carries the session id. The error code in the reply picks the transfer code: 0 with the
 * count in a Bundle, 2 for a reset, a timeout or no body, 1 with code and message for other
 * errors, and 5 for any exception.
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;

import com.merchant.MerchantSigner;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.QueryQueueCountAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @title: QueryQueueCountRequest
 * @description: 向服务器发送排队数量查询
 */
public class QueryQueueCountRequest implements CallBack.SchedulerCallBack {

    //请求的相关参数
    private String paramSign;
    private Parameter mParam = null;
    private MemberCache mCache = null;

    //HTTP请求地址
    private String mUrl = null;

    //返回Byte数组
    private byte[] mBuff = null;
    //获取数据结果状态编码
    private int errorCode;
    private String mResult;//返回结果
    private String errorMessage;//错误信息


    /**
     * Action 请求构造函数
     *
     * @param in 请求参数
     */
    public QueryQueueCountRequest(Parameter in) {
        mCache = DataCache.getInstance().getCache();
        mParam = in;
    }

    @Override
    public void handler(final MessageAction action) {

        //获取HTTP请求地址
        mUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL");
        //拼接SessionId
        mUrl = mUrl.replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid").toString().trim() + "?";
        mParam.addParameter("funcNo", "501586");
        // One action object is created per call, and its update() result goes with every
        // transferAction below.
        QueryQueueCountAction queryQueueCountAction = new QueryQueueCountAction();
        //发送HTTP请求
        try {
            String user_id = mParam.getString("user_id");
            // The value of branch_no is sent under the name org_id.
            String org_id = mParam.getString("branch_no");
            
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("org_id", String.valueOf(org_id));
            paramsMap.put("user_id", user_id);

            //参数编码
            String Json = MerchantSigner.toQueryString(paramsMap);
            String base64 = MerchantSigner.urlEncodeBase64(Json);
            //参数签名
            paramSign =MerchantSigner.signMap(paramsMap);

            // Both plain fields are removed, so they travel only inside the encoded, signed param.
            mParam.removeParameter("org_id");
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
                    // Server replies use error_no/error_info; HttpRequest's failure bodies use
                    // errorNo/errorInfo, hence the fallback.
                    errorCode = obj.getInt("error_no");
                    errorMessage = obj.getString("error_info");
                } catch (Exception e) {
                    errorCode = obj.getInt("errorNo");
                    errorMessage = obj.getString("errorInfo");
                }

                if (0 == errorCode) {
                    //查询成功处理
                    Bundle bundle = new Bundle();
                    //取得返回结果列表
                    JSONArray resArray = obj.getJSONArray("results");
                    // Only the first entry of results is read. An empty array throws
                    // JSONException, which is caught below as code 5.
                    JSONObject itemJsonOject = resArray.getJSONObject(0);
                    String itemValue = itemJsonOject.getString("count");
                    //将结果存入Bundle中
                    bundle.putString("count", itemValue);
                    //Action处理结束，转向下一个action
                    action.transferAction(0, bundle, queryQueueCountAction.update());
                } else if (-110 == errorCode || -111 == errorCode) {
                    //连接被重置或请求超时
                	Logger.info(QueryQueueCountRequest.class, "获取数据失败");
                	// -110 and -111 come from HttpRequest's reset and timeout bodies. They share
                	// code 2 with the null-body case.
                	action.transferAction(2, null, queryQueueCountAction.update());
                } else {
                	Bundle bundle = new Bundle();
                    //系统错误和服务器错误
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                	action.transferAction(1, bundle, queryQueueCountAction.update());
                }
            } else {
                //自定义系统返回错误处理,转向下一个action
                Logger.info(QueryQueueCountRequest.class, "获取数据失败");
                // A null body means the server answered with a status other than 200.
                action.transferAction(2, null, queryQueueCountAction.update());
            }
        } catch (Exception e) {
            Logger.info(QueryQueueCountRequest.class, "异常", e);
            // This covers JSON parse errors, a missing count, and a missing errorNo in the
            // fallback.
            action.transferAction(5, null, queryQueueCountAction.update());
        }
    }
}
