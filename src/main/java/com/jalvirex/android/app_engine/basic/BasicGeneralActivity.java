/*
 * Base activity that also acts as an engine module. init fetches the IAppControl that all outgoing
 * messages use. onMessage handles requests to show and hide the keyboard. onCallMessage answers
 * the configuration query directly and passes any other id on to onMessage. At most one
 * KeyboardServiceImpl is held at a time, and a new show request quietly dismisses the old one
 * first. init must run before keyboard messages arrive, because that path sends through
 * mAppControl.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.basic.common.KeyboardServiceImpl;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.TKActivity;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 * 
 */
public class BasicGeneralActivity extends TKActivity implements IModule {

	/**
	 * Set in init and null until then, so the keyboard branches of onMessage depend on init having
	 * run first.
	 */
	private IAppControl mAppControl;
	/**
	 * 调起键盘InputMethodManager
	 */
	private InputMethodManager mInputMethodManager;
	private Handler mHandler;
	/**
	 * The keyboard currently shown, or null; it is replaced on each show request and cleared on a
	 * close request.
	 */
	private KeyboardServiceImpl mKeyboardService;
	private AppMsg mLastKeyboardMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mHandler = new Handler();
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViews() {

	}

	@Override
	public boolean init(IAppContext context) {
		this.mAppControl = (IAppControl) context.queryInterface(this, IID.IID_IAppControl);
		return false;
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public void onUnload() {
		
	}

	/**
	 * 处理消息
	 */
	@Override
	public void onMessage(AppMsg appMsg) {

		if (appMsg == null) {
			return;
		}

		// 消息ID
		int msgId = 0;
		try {
			// A non-numeric id leaves msgId at 0, which falls to the default branch and is
			// ignored; for example "abc" does nothing.
			msgId = Integer.valueOf(appMsg.getMsgId());
		} catch (NumberFormatException e) {
		}

		// 根据消息ID进行不同的处理
		switch (msgId) {
			case 50210 : {// 显示键盘
				mLastKeyboardMsg = appMsg;
				// 键盘类型
				short keyboardType = (short) mLastKeyboardMsg.getMessage()
						.optInt("keyboardType", 1);
				// Keyboard type 9 skips this whole block, so no 10009 notice is sent and no
				// keyboard appears; a missing keyboardType counts as 1.
				if (9 != keyboardType) {
					try {
						// The target is the request's "source" field; if it is missing, the
						// JSONException is printed and the keyboard is still shown.
						AppMsg tempMsg = new AppMsg(appMsg.getMessage().getString("source"),
								"10009", null);
						mAppControl.sendMessage(tempMsg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 显示之前先释放键盘资源
					if (mKeyboardService != null) {
						// dismissQuite only hides the old keyboard and does not send the 10010
						// notice that dismiss sends, so replacing a keyboard sends no close event.
						mKeyboardService.dismissQuite();
						mKeyboardService = null;
					}

					mKeyboardService = new KeyboardServiceImpl(
							BasicGeneralActivity.this, mAppControl, mLastKeyboardMsg);
					mKeyboardService.show();
				}
			}
				break;
			case 50211 :// 关闭键盘
				if (mKeyboardService != null) {
					// dismiss also sends the 10010 notice to the source before the reference is
					// dropped.
					mKeyboardService.dismiss();
					mKeyboardService = null;
				}
				break;
			default :
				break;
		}
	}

	@Override
	public String onCallMessage(AppMsg msg) {

		String str = null;

		// Answered directly with a JSON string such as
		// {"error_info":"","error_no":"0","results":[value]}, where the value is URL_TRADE from
		// the "system" section of ConfigStore.
		if ("60203".equals(msg.getMsgId())) {// 获取配置文件参数

			JSONObject obj = new JSONObject();
			try {
				obj.put("error_info", "");
				obj.put("error_no", "0");
				JSONArray ary = new JSONArray();
				ary.put(0, ConfigStore.getConfigValue("system", "URL_TRADE"));
				obj.put("results", ary);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			str = obj.toString();
		} else {
			// 其他信息的处理
			onMessage(msg);
			// Any other id is handled through onMessage, and the caller gets null back.
			str = null;
		}

		return str;
	}
}
