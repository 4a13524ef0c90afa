/*
 * Fetches a connection string for a user from the queue server. handler signs user_id and
 * user_type into an encoded "param", posts it with the session id, logs the raw reply and on
 * success passes the "conn_str" of the first "results" entry under code 0. Other server errors
 * become code 1 with "error_code" and "msg". -110, -111 and no response become code 2 with no
 * Bundle. An exception becomes code 2 with its message under "msg".
 */
package com.jalvirex.mobile.video.requests;

import android.os.Bundle;
import android.util.Log;

import com.merchant.MerchantSigner;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.GetServerConfigAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetServerConfigRequest implements CallBack.SchedulerCallBack {
	private MemberCache  mCache     = DataCache.getInstance().getCache();
	private String       mResult    = null;
    private String       mUrl       = null;
    private byte []      mBuff      = null;
    private Parameter    mParam     = null;
    private int          errorCode  ;
    private String       errorMessage;
    private String paramSign;
	public GetServerConfigRequest(final Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction message) {
		// 获取排队服务地址
        mUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL").replace("?", "") + ";jsessionid=" +(mParam.getString("jsessionid").toString().trim())+ "?";
		mParam.addParameter("funcNo", "501585");
		
		GetServerConfigAction actionData = new GetServerConfigAction();
		try {
			String user_id = mParam.getString("user_id");
			String user_type = mParam.getString("user_type");
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("user_id", user_id);
			param.put("user_type", user_type);
			
			String paramStr = MerchantSigner.toQueryString(param);
			paramStr = MerchantSigner.urlEncodeBase64(paramStr);
			paramSign = MerchantSigner.signMap(param);
			
			// Both fields are removed from the caller's Parameter, so they reach the server only
			// inside "param", which "sign" covers.
			mParam.removeParameter("user_id");
			mParam.removeParameter("user_type");
			
			mParam.addParameter("param", paramStr);
			mParam.addParameter("sign", paramSign);
			mParam.addParameter("stype", "m");
			//参数加了时间戳
			mParam.addParameter("currentTime", System.currentTimeMillis() + "");
            mBuff = new HttpRequest().post(mUrl, mParam);
            
			if ( mBuff != null ){
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                Log.e("ConfigTest", mResult);
                JSONObject jsonData = new JSONObject(mResult);
                //转换操作
                try {
                	errorCode           = jsonData.getInt("error_no");
                    errorMessage        = jsonData.getString("error_info");
				} catch (Exception e) {
					errorCode           = jsonData.getInt("errorNo");
                    errorMessage        = jsonData.getString("errorInfo");
				}
                if( errorCode == 0){
                	Bundle conn_str = new Bundle();
                	JSONObject results  = jsonData.getJSONArray("results").getJSONObject(0);
                	// An empty "results" array or a missing "conn_str" throws here and ends as
                	// code 2 through the catch below.
                	conn_str.putString("conn_str", results.getString("conn_str"));
                    message.transferAction(0, conn_str, actionData.update());
                }else if(-110 == errorCode || -111 == errorCode){
                	Logger.info(QueryQueueCountRequest.class, "获取数据失败");
                	message.transferAction(2, null, actionData.update());
                }else{
                    Bundle errorMsg = new Bundle();
                    errorMsg.putString("error_code", String.valueOf(errorCode));
                    errorMsg.putString("msg", errorMessage);
                    message.transferAction(1, errorMsg, actionData.update());
                }
            }else{
            	Logger.info(GetServerConfigRequest.class, "获取数据失败");
            	message.transferAction(2, null, actionData.update());
            }
		} catch (Exception e) {
			Logger.info(GetServerConfigRequest.class, "异常", e);
			Bundle errorMsg = new Bundle();
			// getMessage can return null, in which case "msg" holds null.
			errorMsg.putString("msg",e.getMessage());
			message.transferAction(2, errorMsg, actionData.update());
		}
	}
}
