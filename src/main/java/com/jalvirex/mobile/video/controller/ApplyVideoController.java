/*
 * Routes clicks on the video-application screen to the hosting ApplyVideoActivity. The apply
 * button either leaves the queue or starts a new application, and the leave button always leaves
 * the queue and closes the screen.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;
import android.widget.Button;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

public class ApplyVideoController extends ListenerControllerAdapter implements View.OnClickListener{

	private MemberCache mCache = DataCache.getInstance().getCache();
	private ApplyVideoActivity mActivity;
	
	@Override
	public void register(int id, View v) {
		switch (id) {
		// Only a view registered under this id gets the listener; any other id is ignored.
		case 7974913:
			v.setOnClickListener(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The context is cast on every click, so it must be an ApplyVideoActivity or the cast
		// throws.
		mActivity = (ApplyVideoActivity) getContext();
		if(v.getId() == Utilities.getResourceID(mActivity, "id", "btn_apply_video")) {
			// The apply button doubles as a cancel button: with the label "取消排队" it leaves the
			// queue instead of applying.
			if(((Button)v).getText().toString().equals("取消排队")) {
				mActivity.cancelQueueRequest();
				mActivity.finish();
			} else {
				mActivity.ifQuerySeat = false;
				mActivity.ifGetStaffShow = false;
				mActivity.ifQueryQueueShow = false;
				mActivity.ifCheckApplyShow = false;
				mActivity.applyFlag = "0";
				mActivity.queryStaff();
				mActivity.setPollingSuccess(false);
				mActivity.setTaskScheduled(false);
				//申请视频见证按钮文字修改
				mActivity.getmApplyVideo().setBackgroundResource(Utilities.getResourceID(mActivity, "color", "global_dislable_fontcolor"));
				mActivity.getmApplyVideo().setText("正在申请视频见证...");
				// Made unclickable so another tap cannot start a second application while this one
				// runs.
				mActivity.getmApplyVideo().setClickable(false);
			}
		}
		if(v.getId() == Utilities.getResourceID(mActivity, "id", "btn_leave")) {
			mActivity.cancelQueueRequest();
			mActivity.finish();
		}
	}
	
}
