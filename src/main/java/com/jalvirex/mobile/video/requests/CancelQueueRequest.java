/*
 * Asks the queue server to drop a user from the queue, signing user_id and org_id the way the
 * other requests sign their fields. handler sends nothing through the MessageAction. The reply's
 * error number is only stored in the public errorCode, which stays -1 when there is no response or
 * the call fails before parsing.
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

public class CancelQueueRequest implements CallBack.SchedulerCallBack {
	private MemberCache  mCache     = DataCache.getInstance().getCache();
	private String       mResult    = null;
    private String       mUrl       = null;
    private byte []      mBuff      = null;
    private Parameter    mParam     = null;
    /**
     * Starts at -1 so a reader can tell that no reply was parsed. It becomes 0 after a reply whose
     * error number is 0.
     */
    public int          errorCode  =-1;
    private String       errorMessage;
    private String paramSign;
	public CancelQueueRequest(final Parameter param){
		mParam = param;
	}
	
	@Override
	public void handler(MessageAction message) {
		Log.e("CancelQueueRequest", "CancelQueueRequest被请求");
		// 获取取消排队服务地址
        mUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL").replace("?", "") + ";jsessionid=" +(mParam.getString("jsessionid").toString().trim())+ "?";
		mParam.addParameter("funcNo", "501597");
		
		new ApplyVideoAction();
		try {
			String user_id = mParam.getString("user_id");
			String org_id = mParam.getString("org_id");
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("user_id", user_id);
			param.put("org_id", org_id);
			
			String paramStr = MerchantSigner.toQueryString(param);
			paramStr = MerchantSigner.urlEncodeBase64(paramStr);
			paramSign = MerchantSigner.signMap(param);
			
			// Removed from the caller's Parameter so the two fields are sent only inside the
			// encoded "param".
			mParam.removeParameter("user_id");
			mParam.removeParameter("org_id");
			
			mParam.addParameter("param", paramStr);
			mParam.addParameter("sign", paramSign);
			mParam.addParameter("stype", "m");
			//参数加了时间戳
			mParam.addParameter("currentTime", System.currentTimeMillis() + "");
            mBuff = new HttpRequest().post(mUrl, mParam);
			if ( mBuff != null ){
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonData = new JSONObject(mResult);
                Log.e("CancelQueueRequest", mResult);
                //转换操作
                try {
                	errorCode           = jsonData.getInt("error_no");
                    errorMessage        = jsonData.getString("error_info");
				} catch (Exception e) {
					errorCode           = jsonData.getInt("errorNo");
                    errorMessage        = jsonData.getString("errorInfo");
				}
            }else{
            	Logger.info(CancelQueueRequest.class, "获取数据失败");
            }
		} catch (Exception e) {
			Logger.info(CancelQueueRequest.class, "异常", e);
		}
	}
}
