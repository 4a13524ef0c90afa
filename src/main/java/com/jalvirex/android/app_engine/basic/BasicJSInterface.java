/*
 * Bridge that page JavaScript calls. callMessage parses a JSON request string and reads funcNo,
 * moduleName and childModuleName from it. It maps the id through transferFrameworkMsg or the
 * subclass's transferMsgId, then dispatches by the type that MessageService reports. Types 2 and 5
 * are sent with no result, and types 6 and 8 go through callFunction with the stored Context.
 * Every other type goes through callMessage, and its string is returned to the page.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.MessageService;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class  BasicJSInterface {

	private IAppControl mAppControl;

	private Context mContext;

	public static final String MODULE_NAME = "moduleName";
    public static final String CHILD_MODULE_NAME = "childModuleName";
	public static final String FUNC_NO = "funcNo";

	public BasicJSInterface(Context context, IAppControl appControl) {
		mContext = context;
		mAppControl = appControl;
	}

	/**
	 * An empty, null, "undefined" or malformed string becomes {}, and absent or null fields stay
	 * "", so such a request still reaches dispatch with msgId "".
	 */
	@JavascriptInterface
	public final String callMessage(String messageStr) {
	    Log.d("tkdev", "h5 params = "+messageStr);
		String result = "";
		String moduleName = "";
		String msgId = "";
		String childModuleName = "";
		JSONObject message = null;
		try {
			message = new JSONObject(this.formatJsonParam(messageStr));
			if (message == null) {
				return "";
			}
			
			if(!message.isNull(FUNC_NO)){
				msgId = message.optString(FUNC_NO);
			}
			if(!message.isNull(MODULE_NAME)){
				moduleName = message.optString(MODULE_NAME);
			}
			if(!message.isNull(CHILD_MODULE_NAME)){
				childModuleName = message.optString(CHILD_MODULE_NAME);
			}
			
			
		} catch (JSONException e) {
			Logger.info(BasicJSInterface.class, "消息内容解析异常：" + e.getMessage());
		}
		
		// The type is queried before mapping and again after, because the mapped id decides
		// dispatch; for example a type-7 "59000" becomes "1006" and is routed by the type of 1006.
		if(7 == MessageService.queryMsgType(msgId)){
			msgId = transferFrameworkMsg(msgId);
		}else{
			msgId = transferMsgId(msgId);
		}
		
		short type = MessageService.queryMsgType(msgId);
		
		AppMsg appMsg = new AppMsg(moduleName, childModuleName, msgId, message);
		switch (type) {
		case 2:
		case 5:
			mAppControl.sendMessage(appMsg);
			break;

		case 6:
		case 8:
			result = mAppControl.callFunction(mContext, appMsg);
			break;
		default:
			result = mAppControl.callMessage(appMsg);
			break;
		}

		return result;
	}

	/**
	 * param为空时，给予默认的param值
	 * 
	 * @return String
	 */

	private String formatJsonParam(String param) {
		String jsonParam = "";
		// A null, empty or "undefined" param becomes {}.
		if ("".equals(param) || param == null || "undefined".equals(param)) {
			jsonParam = "{}";
		} else {
			jsonParam = param;
		}
		try {
			// Parsed only to validate the text; anything that is not a JSON object falls back to
			// {}.
			new JSONObject(jsonParam);
		} catch (JSONException e) {
			jsonParam = "{}";
		}
		return jsonParam;
	}
	
	private String transferFrameworkMsg(String msgId){
		// Only 59000 and 59001 are remapped; any other type-7 id passes through unchanged.
		if(msgId.equals("59000")){
		    msgId = "1006";
		}else if(msgId.equals("59001")){
			msgId = "1005";
		}
		return msgId;
	}
	
	 /**
	  * Subclasses map every id that is not type 7, and the result then decides dispatch in
	  * callMessage.
	  */
	 protected abstract String transferMsgId(String msgId);
	 
}
