/*
 * Handles the staff-availability reply for ApplyVideoActivity. With code 0 and flag "true" it
 * sends the video application once. With no staff, a code 1 message or a network failure, it shows
 * a toast and resets the screen.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.constants.ActionConstant;

/**
 * Staff query: applies to the queue when a staff seat is free (flag "true").
 */
public class GetStaffAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack(){
			public void handler(Context ctx, int what, Bundle data){
				if (ctx instanceof ApplyVideoActivity) {
					ApplyVideoActivity applyVideoActivity = (ApplyVideoActivity) ctx;
					switch (what) {
						case 0:
							if ("true".equals(data.getString("flag"))) {
								// ifQuerySeat makes the application go out once even if several
								// "true" replies arrive.
								if (!applyVideoActivity.ifQuerySeat) {
									applyVideoActivity.ifQuerySeat = true;
									applyVideoActivity.applyVideo();
								}
							} else {
								// The toast text comes from the string resource found by name.
								Toast.makeText(ctx, Utilities.getResourceID(ctx, "string", "video_no_staff"), Toast.LENGTH_LONG).show();
								applyVideoActivity.resetStatus();
							}
							break;
						case 1:
							// Code 1 carries the server's own message in "msg".
							Toast.makeText(ctx, data.getString("msg"), Toast.LENGTH_LONG).show();
							applyVideoActivity.resetStatus();
							break;
						default:
							// ifGetStaffShow limits the network-failure toast and reset to the
							// first failure while the flag stays true.
							if (!applyVideoActivity.ifGetStaffShow) {
								Toast.makeText(ctx, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
								applyVideoActivity.resetStatus();
								applyVideoActivity.ifGetStaffShow = true;
							}
							break;
					}
				}
			}
		};
	}

}
