/*
 * Supplies a callback whose handler ignores its context, code and data, so a request given this
 * callback has no follow-up.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * Callback of RequestTemplate; it does nothing with the result.
 */
public class ActionTemplate implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
			}
		};
	}

}
