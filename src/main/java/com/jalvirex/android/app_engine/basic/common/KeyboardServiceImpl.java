/*
 * Wraps one KeyboardManager for one keyboard request. The constructor picks the theme and the
 * keyboard type from the request JSON. Each key press is turned into a 50212 message sent back to
 * the request's source. dismiss hides the keyboard and sends a 10010 notice, while dismissQuite
 * only hides it. The request must carry a JSON body, because the constructor reads it without a
 * null check.
 */
package com.jalvirex.android.app_engine.basic.common;

import android.app.Activity;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.base.keyboard.KeyboardManager;
import com.jalvirex.android.base.keyboard.OnKeyboardActionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardServiceImpl {
	private IAppControl mAppControl;
	private KeyboardManager mManager;
	private AppMsg mAppMsg;
	private OnKeyboardActionListener mKeyboardActionListener;
	
	public KeyboardServiceImpl(Activity activity, IAppControl appControl, AppMsg msg) {
		mAppControl = appControl;
		mAppMsg = msg;
		
		mKeyboardActionListener = new OnKeyboardActionListener() {
			
			@Override
			public void onKey(int keyCode) {
				callbackKeyEvent(keyCode);
			}
		};
		
		//*** 键盘类型 ***
		short keyboardType = (short) msg.getMessage().optInt("keyboardType", 1);
		// The theme is set statically on KeyboardManager; any value other than light or night
		// keeps whatever theme was set before.
		String theme = msg.getMessage().optString("theme", "light");
		if("light".equals(theme)){
			KeyboardManager.setTheme((short)1);
		}else if("night".equals(theme)){
			KeyboardManager.setTheme((short)2);
		}
		// Types 4 and 5 are created with the flag true; every other type, including the default 1,
		// is created with false.
		if(4 == keyboardType){
			mManager = new KeyboardManager(activity, (short)4, true);
		}else if(5 == keyboardType){
			mManager = new KeyboardManager(activity, (short)5, true);
		}else{
			mManager = new KeyboardManager(activity, keyboardType, false);
		}
		mManager.setExportActionListener(mKeyboardActionListener);
	}
	
	/**
	 * 回调键盘按键事件
	 */
	private void callbackKeyEvent(int keyCode) {
		
		String source = "";

		//*** 消息源 ***
		if (mAppMsg.getMessage() != null) {
			source = mAppMsg.getMessage().optString("source", "");
		}
		JSONObject msg = mAppMsg.getMessage();
		
		//*** - keyCode : 键按下事件 ***
		try {
			// Positive codes are characters, so 65 is sent as "A"; zero and negative codes are
			// operation codes.
			if (keyCode > 0) {
				msg.put("keyCode", String.valueOf((char)keyCode));
			} else {
				// 操作码
				String operType;
				
				switch (keyCode) {
				case -3:
				case -4:
					// -3 and -4 both close the keyboard, which also sends the 10010 notice, and
					// both report "-3"; unmapped codes such as -7 are sent as "-7".
					dismiss();
					operType = String.valueOf(-3);
					break;
				case -11:
					operType = "600";
					break;
				case -12:
					operType = "601";
					break;
				case -13:
					operType = "000";
					break;
				case -14:
					operType = "002";
					break;
				case -15:
					operType = "300";
					break;

				default:operType = String.valueOf(keyCode);
					break;
				}
				
				msg.put("keyCode", operType);
			}
		} catch (JSONException e) {
			//	nothing to do
		}
		
		// 发送消息
		AppMsg keyBoardMsg = new AppMsg(source, String.valueOf(50212), msg);
		// The result is written under keyCode into the request's JSON; a JSONException from put is
		// swallowed and the message is still sent.
		mAppControl.sendMessage(keyBoardMsg);
	}

	/**
	 * 显示键盘
	 */
	public void show() {
		mManager.show();
	}
	
	/**
	 * 隐藏键盘
	 */
	public void dismiss() {
		mManager.dismiss();
		
		//*** 消息源 ***
		String source = "";
		// source falls back to "" when the request has no body.
		if (mAppMsg.getMessage() != null) {
			source = mAppMsg.getMessage().optString("source", "");
		}
		// 发送消息
		AppMsg keyBoardMsg = new AppMsg(source, String.valueOf(10010), null);
		mAppControl.sendMessage(keyBoardMsg);
	}

	public void dismissQuite() {
		// Sends nothing; BasicGeneralActivity uses it when it replaces one keyboard with another.
		mManager.dismiss();
	}

	

}
