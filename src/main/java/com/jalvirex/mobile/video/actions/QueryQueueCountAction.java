/*
 * Handles each queue-count reply for ApplyVideoActivity. Code 0 updates the count display and code
 * 1 is ignored. Any other code, on its first occurrence, stops the count timer, resets the screen
 * and wakes the polling thread.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * Queue count query: shows how many people are ahead.
 */
public class QueryQueueCountAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
				if (ctx instanceof ApplyVideoActivity) {
					ApplyVideoActivity applyVideoActivity = (ApplyVideoActivity) ctx;
					switch (what) {
						case 0:
							applyVideoActivity.showQueueCount(data.getString("count"));
							break;
						case 1:
							// Code 1 changes nothing, and the timer keeps querying.
							break;
						default:
							// Shown once, like the polling failure in CheckApplyAcceptedAction.
							if (!applyVideoActivity.ifQueryQueueShow) {
								Toast.makeText(ctx, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
								// Order matters here: resetStatus sets applyFlag to "0" before
								// notifyThread. The woken polling loop then fails its condition
								// and ends instead of sending another check.
								applyVideoActivity.timerCancel();
								applyVideoActivity.resetStatus();
								applyVideoActivity.notifyThread();
								applyVideoActivity.ifQueryQueueShow = true;
							}
							break;
					}
				}
			}
		};
	}

}
