/*
 * Asks the queue server whether a user's application has been accepted. handler signs user_id into
 * an encoded "param" and posts it to the session URL. On success it passes the "flag" of the first
 * "results" entry in a Bundle under code 0. Other server errors go out as code 1 with "error_code"
 * and "msg". -110, -111, no response and any exception go out as code 2 with no Bundle.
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
import com.jalvirex.mobile.video.actions.CheckApplyAcceptedAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckApplyAcceptedRequest implements CallBack.SchedulerCallBack {
	private MemberCache  mCache     = DataCache.getInstance().getCache();
	private String       mResult    = null;
    private String       mUrl       = null;
    private byte []      mBuff      = null;
    private Parameter    mParam     = null;
    private int          errorCode  ;
    private String       errorMessage;
    private String paramSign;
	public CheckApplyAcceptedRequest(final Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction message) {
		// 获取排队服务地址
        mUrl = ConfigStore.getConfigValue("system","VIDEO_SERVER_URL").replace("?", "") + ";jsessionid="+mParam.getString("jsessionid") + "?";
		mParam.addParameter("funcNo", "501575");
		
		CheckApplyAcceptedAction actionData = new CheckApplyAcceptedAction();
		try {
			String user_id = mParam.getString("user_id");
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("user_id", user_id);
			
			String paramStr = MerchantSigner.toQueryString(param);
			paramStr = MerchantSigner.urlEncodeBase64(paramStr);
			paramSign = MerchantSigner.signMap(param);
			
			// user_id leaves the plain parameters and travels only inside "param", with "sign"
			// computed from the same map.
			mParam.removeParameter("user_id");
			
			mParam.addParameter("param", paramStr);
			mParam.addParameter("sign", paramSign);
			mParam.addParameter("stype", "m");
			//参数加了时间戳
			mParam.addParameter("currentTime", System.currentTimeMillis() + "");
            mBuff = new HttpRequest().post(mUrl, mParam);
			if ( mBuff != null ){
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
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
                	Bundle flag = new Bundle();
                	// An empty or absent "results" array, or a missing "flag", throws here, and
                	// the outer catch reports code 2 instead of code 0.
                	JSONObject result  = jsonData.getJSONArray("results").getJSONObject(0);
                	flag.putString("flag", result.getString("flag"));
                    message.transferAction(0, flag, actionData.update());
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
            	Logger.info(CheckApplyAcceptedRequest.class, "获取数据失败");
            	message.transferAction(2, null, actionData.update());
            }
		} catch (Exception e) {
			Logger.info(CheckApplyAcceptedRequest.class, "异常", e);
			message.transferAction(2, null, actionData.update());
		}
	}
}
