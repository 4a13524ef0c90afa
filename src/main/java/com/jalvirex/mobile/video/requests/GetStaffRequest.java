/*
 * Sends a branch number to the queue server and relays one value from the reply. handler signs
 * branch_no into an encoded "param", posts it with the session id and on success passes the
 * "result" of the first "results" entry under the Bundle key "flag" with code 0. Server errors
 * other than -110 and -111 give code 1 with "error_code" and "msg". Those two and no response give
 * code 2, and any exception inside the try gives code 5.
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
import com.jalvirex.mobile.video.actions.GetStaffAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetStaffRequest implements CallBack.SchedulerCallBack {
	private MemberCache  mCache     = DataCache.getInstance().getCache();
	private String       mResult    = null;
    private String       mUrl       = null;
    private byte []      mBuff      = null;
    private Parameter    mParam     = null;
    private int          errorCode;
    private String       errorMessage;
    private String paramSign;
	public GetStaffRequest(final Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction message) {
		// 获取排队服务地址
        mUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL").replace("?", "") + ";jsessionid="+(mParam.getString("jsessionid").toString().trim())+"?";
		mParam.addParameter("funcNo", "501581");
		
		GetStaffAction actionData = new GetStaffAction();
		try {
			String branch_no = mParam.getString("branch_no");
			
			Map<String, String> param = new HashMap<String, String>();
			// String.valueOf turns a null branch_no into the text "null", so the key always has a
			// value in the signed map.
			param.put("branch_no", String.valueOf(branch_no));
			
			String paramStr = MerchantSigner.toQueryString(param);
			paramStr = MerchantSigner.urlEncodeBase64(paramStr);
			paramSign = MerchantSigner.signMap(param);
			
			// Removed from the caller's Parameter, so the branch reaches the server only inside
			// "param".
			mParam.removeParameter("branch_no");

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
                	JSONObject result  = jsonData.getJSONArray("results").getJSONObject(0);
                	// The server field "result" is stored under the key "flag", so receivers read
                	// "flag".
                	flag.putString("flag", result.getString("result"));
                    message.transferAction(0, flag, actionData.update());
                }else if(-110 == errorCode || -111 == errorCode){
                	Logger.info(GetStaffRequest.class, "获取数据失败");
                	message.transferAction(2, null, actionData.update());
                }else{
                    Bundle errorMsg = new Bundle();
                    errorMsg.putString("error_code", String.valueOf(errorCode));
                    errorMsg.putString("msg", errorMessage);
                    message.transferAction(1, errorMsg, actionData.update());
                }
            }else{
            	Logger.info(GetStaffRequest.class, "获取数据失败");
            	message.transferAction(2, null, actionData.update());
            }
		} catch (Exception e) {
			Logger.info(GetStaffRequest.class, "异常", e);
			// Exceptions here report code 5, not the 2 used for no response, so receivers can tell
			// the two failures apart.
			message.transferAction(5, null, actionData.update());
		}
	}
}
