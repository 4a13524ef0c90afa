/*
 * Handles the server-config reply, and only when the context is ApplyVideoActivity. Code 0 passes
 * conn_str to startVideo. Any other code shows a network toast, leaves the queue and restores the
 * apply button.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * Starts the video once the video server address (conn_str) has come.
 */
public class GetServerConfigAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
				if (ctx instanceof ApplyVideoActivity) {
					ApplyVideoActivity applyVideoActivity = (ApplyVideoActivity) ctx;
					switch (what) {
						case 0:
							// startVideo splits this into host, port and room and connects only
							// once.
							applyVideoActivity.startVideo(data.getString("conn_str"));
							break;
						default:
							Toast.makeText(ctx, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
							// Leaves the queue before resetStatus. cancelQueueRequest sends the
							// cancel only while applyFlag is still "1", and resetStatus would set
							// it to "0".
							applyVideoActivity.cancelQueueRequest();
							applyVideoActivity.resetStatus();
							break;
					}
				}
			}
		};
	}

}
