/*
 * Two background loops run while queued. startQueryQueue's Timer sends a count query every 3 s,
 * and startPolling's thread sends an acceptance check every 2 s. Both stop through applyFlag,
 * pollingSuccess, timerCancel and notifyThread. Action callbacks call back into the public methods
 * and flags. Handler message 1 fetches the server config, whose reply calls startVideo. The SDK
 * then reports connect, login and room entry in turn, and every failure or the staff's call event
 * ends the screen through sendResult.
 */
package com.jalvirex.mobile.video.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.controller.ApplyVideoController;
import com.jalvirex.mobile.video.requests.ApplyVideoRequest;
import com.jalvirex.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.mobile.video.requests.CheckApplyAcceptedRequest;
import com.jalvirex.mobile.video.requests.GetServerConfigRequest;
import com.jalvirex.mobile.video.requests.GetStaffRequest;
import com.jalvirex.mobile.video.requests.LogoutRequest;
import com.jalvirex.mobile.video.requests.QueryQueueCountRequest;
import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatVideoCallEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Applies for a video witness: asks for a free staff seat, joins the queue and polls until the
 * application is accepted, then connects to the video server and enters the room. The staff's
 * result goes out as the broadcast "com.jalvirex.mobile.video" (extra "data", a code of the
 * business config group).
 */
public class ApplyVideoActivity extends BasicActivity implements AnyChatBaseEvent, AnyChatVideoCallEvent {

	/** The queue server session, sent with every POST. */
	public static String jsessionid;

	/** "1" while queued, "0" otherwise. */
	public String applyFlag = "0";
	/**
	 * Public flags set by the action callbacks. ifQuerySeat guards the one-time application; the
	 * other three limit failure toasts to one.
	 */
	public boolean ifQuerySeat;
	public boolean ifGetStaffShow;
	public boolean ifQueryQueueShow;
	public boolean ifCheckApplyShow;

	/**
	 * Periods in milliseconds for the queue-count timer and the acceptance poll.
	 */
	private static final int QUERY_QUEUE_PERIOD = 3000;
	private static final int POLLING_PERIOD = 2000;

	private Button mApplyVideo;
	private Button mLeave;
	private TextView mStatus;
	private final Map<String, String> mValues = new HashMap<String, String>();
	private Timer mTimer;
	/**
	 * Stops a second startQueryQueue from creating another Timer. timerCancel leaves it set;
	 * resetStatus or setTaskScheduled clear it.
	 */
	private boolean taskScheduled;
	/**
	 * Volatile because the polling thread reads it while the main thread writes it.
	 */
	private volatile boolean pollingSuccess;
	/**
	 * Monitor for the polling wait, so notifyThread can cut the 2 s wait short.
	 */
	private final Object mLock = new Object();
	private AnyChatCoreSDK mAnyChat;
	private int mRoomId;
	/**
	 * Makes sure the result is broadcast and the screen finished only once, though several SDK
	 * callbacks may end the session.
	 */
	private boolean resultSent;

	/**
	 * The mAnyChat null check lets message 1 act only until video has started; after that, a
	 * repeat changes nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1: the application was accepted; stop the queue query and fetch the video server.
			if (msg.what == 1 && mAnyChat == null) {
				timerCancel();
				mStatus.setText(Utilities.getResourceID(ApplyVideoActivity.this, "string", "video_accepted"));
				startTask(new GetServerConfigRequest(newParameter("user_id", "user_type")));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are found before initViews and setListeners use them. initData fills mValues and
		// jsessionid before any request reads them through newParameter.
		super.onCreate(savedInstanceState);
		setContentView(Utilities.getResourceID(this, "layout", "activity_apply_video"));
		findViews();
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void findViews() {
		mApplyVideo = (Button) findViewById(Utilities.getResourceID(this, "id", "btn_apply_video"));
		mLeave = (Button) findViewById(Utilities.getResourceID(this, "id", "btn_leave"));
		mStatus = (TextView) findViewById(Utilities.getResourceID(this, "id", "video_status"));
	}

	@Override
	protected void initViews() {
		mApplyVideo.setBackgroundResource(Utilities.getResourceID(this, "color", "btn_video_bg"));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Static, so it is shared by all instances and overwritten by each onCreate.
		jsessionid = intent.getStringExtra("jsessionid");
		mValues.put("user_id", intent.getStringExtra("user_id"));
		mValues.put("nick_name", intent.getStringExtra("user_name"));
		mValues.put("org_id", intent.getStringExtra("org_id"));
		// branch_no takes the same org_id extra as org_id.
		mValues.put("branch_no", intent.getStringExtra("org_id"));
		mValues.put("user_type", intent.getStringExtra("user_type"));
	}

	@Override
	protected void setListeners() {
		ApplyVideoController controller = new ApplyVideoController();
		// Both buttons go to one controller under the same id.
		registerListener(7974913, mApplyVideo, controller);
		registerListener(7974913, mLeave, controller);
	}

	/** Each request edits its parameters, so every request gets a new one. */
	private Parameter newParameter(String... keys) {
		Parameter param = new Parameter();
		param.addParameter("jsessionid", jsessionid);
		for (String key : keys) {
			param.addParameter(key, mValues.get(key));
		}
		return param;
	}

	public Button getmApplyVideo() {
		return mApplyVideo;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void queryStaff() {
		startTask(new GetStaffRequest(newParameter("branch_no")));
	}

	public void applyVideo() {
		startTask(new ApplyVideoRequest(newParameter("user_id", "nick_name", "org_id", "user_type")));
	}

	/** Queries the number of people ahead at a fixed period. */
	public void startQueryQueue() {
		// Creates at most one Timer until taskScheduled is cleared.
		if (!taskScheduled) {
			taskScheduled = true;
			mTimer = new Timer();
			// Runs on the Timer's own thread, first at once and then every 3000 ms, so startTask
			// is called off the main thread.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					startTask(new QueryQueueCountRequest(newParameter("user_id", "branch_no")));
				}
			}, 0, QUERY_QUEUE_PERIOD);
		}
	}

	public void showQueueCount(String count) {
		// Ignores counts once the activity is no longer queued or has been accepted, so a late
		// reply doesn't overwrite the status.
		if ("1".equals(applyFlag) && !pollingSuccess) {
			mStatus.setText(getString(Utilities.getResourceID(this, "string", "video_queue_count"), count));
		}
	}

	/** Polls for acceptance until accepted, cancelled or failed; notifyThread wakes the wait. */
	public void startPolling() {
		// Each call starts a new thread. The loop sends a check, then waits up to 2000 ms or until
		// notifyThread, and re-tests its condition.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while ("1".equals(applyFlag) && !pollingSuccess) {
					startTask(new CheckApplyAcceptedRequest(newParameter("user_id")));
					synchronized (mLock) {
						try {
							mLock.wait(POLLING_PERIOD);
						} catch (InterruptedException e) {
							// An interrupt ends the thread at once.
							return;
						}
					}
				}
			}
		}).start();
	}

	public void notifyThread() {
		synchronized (mLock) {
			// notifyAll wakes every polling thread waiting on mLock.
			mLock.notifyAll();
		}
	}

	public void timerCancel() {
		if (mTimer != null) {
			// A cancelled Timer cannot be reused, so the field is cleared and startQueryQueue
			// builds a new one.
			mTimer.cancel();
			mTimer = null;
		}
	}

	public void setPollingSuccess(boolean pollingSuccess) {
		this.pollingSuccess = pollingSuccess;
	}

	public void setTaskScheduled(boolean taskScheduled) {
		this.taskScheduled = taskScheduled;
	}

	/** Back to the state before applying. */
	public void resetStatus() {
		// Resets the flags and the button only; the timer and the polling thread are stopped by
		// the caller.
		applyFlag = "0";
		taskScheduled = false;
		mStatus.setText("");
		mApplyVideo.setText(Utilities.getResourceID(this, "string", "video_apply"));
		mApplyVideo.setBackgroundResource(Utilities.getResourceID(this, "color", "btn_video_bg"));
		mApplyVideo.setClickable(true);
	}

	/** Leaves the queue if queued. */
	public void cancelQueueRequest() {
		// Sends the cancel only while queued. It always stops the timer, sets applyFlag to "0" and
		// wakes the polling thread so it exits.
		if ("1".equals(applyFlag)) {
			startTask(new CancelQueueRequest(newParameter("user_id", "org_id")));
		}
		timerCancel();
		applyFlag = "0";
		notifyThread();
	}

	/** conn_str names the video server and room: "host:port:roomId". */
	public void startVideo(String connStr) {
		// Connects only once per activity. For example, "host:8906:12" gives host "host", port
		// 8906 and room 12. Fewer than three parts, or a non-numeric port or room, throws here.
		if (mAnyChat == null) {
			String[] server = connStr.split(":");
			mRoomId = Integer.parseInt(server[2]);
			mAnyChat = new AnyChatCoreSDK();
			// Handlers are registered before Connect, so the connect reply reaches this activity.
			mAnyChat.SetBaseEvent(this);
			mAnyChat.SetVideoCallEvent(this);
			mAnyChat.Connect(server[0], Integer.parseInt(server[1]));
		}
	}

	/** Broadcasts the witness result and closes the screen. */
	private void sendResult(String code) {
		if (!resultSent) {
			resultSent = true;
			Intent intent = new Intent("com.jalvirex.mobile.video");
			// setPackage limits the broadcast to receivers in this app's own package.
			intent.setPackage(getPackageName());
			intent.putExtra("data", code);
			sendBroadcast(intent);
			// The screen finishes right after the broadcast; later SDK events find resultSent set
			// and do nothing.
			finish();
		}
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		if (bSuccess) {
			// After a successful connect it logs in with user_id; the login reply then leads to
			// entering the room.
			mAnyChat.Login(mValues.get("user_id"), "");
		} else {
			sendResult(ConfigStore.getConfigValue("business", "NETWORK_PROBLEM"));
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		if (dwErrorCode == 0) {
			// Enters the room parsed from conn_str in startVideo.
			mAnyChat.EnterRoom(mRoomId, "");
		} else {
			sendResult(ConfigStore.getConfigValue("business", "VIDEO_PROBLEM"));
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// A successful entry changes nothing; the status changes when a user joins.
		if (dwErrorCode != 0) {
			sendResult(ConfigStore.getConfigValue("business", "VIDEO_PROBLEM"));
		}
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		// Only joins update the status; a user leaving is ignored.
		if (bEnter) {
			mStatus.setText(Utilities.getResourceID(this, "string", "video_in_witness"));
		}
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// Any link close ends the session with the network code, unless a result was already sent.
		sendResult(ConfigStore.getConfigValue("business", "NETWORK_PROBLEM"));
	}

	/** The staff sends the result code when the witness ends. */
	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		// Every video call event, whatever its type or error, sends userStr as the result.
		sendResult(userStr);
	}

	@Override
	protected void onDestroy() {
		// Releases the SDK, leaves the queue (stopping the timer and the polling loop), then sends
		// the logout with the stored session.
		super.onDestroy();
		if (mAnyChat != null) {
			mAnyChat.Release();
		}
		cancelQueueRequest();
		startTask(new LogoutRequest(newParameter("user_id")));
	}
}
