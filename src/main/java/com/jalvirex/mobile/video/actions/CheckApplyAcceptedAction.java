/*
 * Builds the message callback for the check of whether a video application was accepted, acting
 * only when the context is ApplyVideoActivity.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * 检查是否被接受申请请
 */
public class CheckApplyAcceptedAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
				if (ctx instanceof ApplyVideoActivity) {
					ApplyVideoActivity applyVideoActivity = (ApplyVideoActivity) ctx;
					switch (what) {
						case 0:
							String flag = data.getString("flag");
							// Only the exact string "true" sends empty message 1 to the activity's
							// handler and marks polling as successful; any other flag does
							// nothing.
							if("true".equals(flag)) {
								if (ctx instanceof ApplyVideoActivity) {
									((ApplyVideoActivity) ctx).getmHandler().sendEmptyMessage(1);
									((ApplyVideoActivity) ctx).setPollingSuccess(true);
								}
							}
							break;
						case 2:
							// The flag makes the error toast and reset run once: the first code-2
							// message sets it, and later code-2 messages do nothing while it stays
							// true.
							if (!applyVideoActivity.ifCheckApplyShow) {
								Toast.makeText(ctx, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
								applyVideoActivity.timerCancel();
								applyVideoActivity.resetStatus();
								applyVideoActivity.notifyThread();
								applyVideoActivity.ifCheckApplyShow = true;
							}
							break;
						default:
							break;
					}
				}
			}
		};
	}
}
