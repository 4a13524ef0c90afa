/*
 * Sends a video application to the queue server and reports the outcome through the MessageAction.
 * handler builds the session URL and moves six user fields out of the caller's Parameter into one
 * encoded "param" value and a "sign" value. It posts them and maps the reply's error number to
 * transfer codes. Code 0 means success. Code 1 carries an error Bundle for other server errors.
 * Code 2 covers -110, -111, no response and any exception.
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
import com.jalvirex.mobile.video.actions.ApplyVideoAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyVideoRequest implements CallBack.SchedulerCallBack {
	private MemberCache  mCache     = DataCache.getInstance().getCache();
	private String       mResult    = null;
    private String       mUrl       = null;
    private byte []      mBuff      = null;
    private Parameter    mParam     = null;
    private int          errorCode  ;
    private String       errorMessage;
    private String paramSign;
	public ApplyVideoRequest(final Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction message) {
		// 获取排队服务地址
        mUrl = ConfigStore.getConfigValue("system","VIDEO_SERVER_URL").replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid") + "?";
		mParam.addParameter("funcNo", "501570");
		
		ApplyVideoAction actionData = new ApplyVideoAction();
		try {
			String user_id = mParam.getString("user_id");
			String nick_name = mParam.getString("nick_name");
			String org_id = mParam.getString("org_id");
			String level = mParam.getString("level");
			String origin = mParam.getString("origin");
			String user_type = mParam.getString("user_type");
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("user_id", user_id);
			param.put("nick_name", nick_name);
			param.put("org_id", org_id);
			param.put("level", level);
			param.put("origin", origin);
			param.put("user_type", user_type);
			// funcNo is both signed here and sent above as a plain parameter.
			param.put("funcNo", "501570");
			
			// The query string is base64 URL-encoded to form "param", while the signature is taken
			// over the map itself.
			String paramStr = MerchantSigner.toQueryString(param);
			paramStr = MerchantSigner.urlEncodeBase64(paramStr);
			paramSign = MerchantSigner.signMap(param);
			
			// The caller's Parameter is changed in place. The plain fields are dropped so they
			// travel only inside "param", and a reused Parameter would no longer hold them.
			mParam.removeParameter("user_id");
			mParam.removeParameter("nick_name");
			mParam.removeParameter("org_id");
			mParam.removeParameter("level");
			mParam.removeParameter("origin");
			mParam.removeParameter("user_type");
			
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
                    message.transferAction(0, null, actionData.update());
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
            	Logger.info(ApplyVideoRequest.class, "获取数据失败");
            	message.transferAction(2, null, actionData.update());
            }
		} catch (Exception e) {
			Logger.info(ApplyVideoRequest.class, "异常", e);
			message.transferAction(2, null, actionData.update());
		}
	}
}
