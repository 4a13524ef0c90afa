/*
 * Builds the message callback for a video-apply request, acting only when the context is
 * ApplyVideoActivity. Code 0 sets the apply flag to "1", starts queue querying and polling, and
 * turns the button into a clickable "cancel queueing" button. Code 2 shows a network-error toast,
 * then cancels the timer, resets the status and notifies the waiting thread.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * 申请视频请求
 */
public class ApplyVideoAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
				if (ctx instanceof ApplyVideoActivity) {
					ApplyVideoActivity applyVideoActivity = (ApplyVideoActivity) ctx;
					// The button is held in a final local so the Runnable below can reach it.
					final Button applyVideo = applyVideoActivity.getmApplyVideo();
					switch (what) {
						case 0:
							applyVideoActivity.applyFlag = "1";
							applyVideoActivity.startQueryQueue();
							applyVideoActivity.startPolling();
							// Button text, background and clickability change inside
							// runOnUiThread.
							applyVideoActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									applyVideo.setText("取消排队");
									applyVideo.setBackgroundResource(Utilities.getResourceID(ctx, "color", "btn_video_bg"));
									applyVideo.setClickable(true);
								}
							});
							break;
						case 2:
							Toast.makeText(ctx, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
							applyVideoActivity.timerCancel();
							applyVideoActivity.resetStatus();
							applyVideoActivity.notifyThread();
							break;
						default:
							break;
					}
				}
			}
		};
	}

}
