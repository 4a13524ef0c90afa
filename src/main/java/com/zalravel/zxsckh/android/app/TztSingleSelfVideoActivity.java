/*
 * Runs a single-person, self-recorded video step. It connects to a video server, logs in under a
 * random name, enters a fixed room and opens video on the two surfaces. It then runs a five-second
 * ready countdown followed by a fifteen-second recording countdown. When the SDK reports the
 * finished recording, the file is Base64-encoded and sent in a data request with the applicant's
 * card id, mobile number and name; a reply with a non-negative errorNo finishes with urlTrue,
 * otherwise the user can record again. SDK callbacks and status events drive the view changes, and
 * the flags connected, videoStarted, sdkCreated, remoteOpened and countdownActive keep the
 * lifecycle methods in step with them. releaseSession runs before every exit or hand-off, and the
 * result Intent carries CHECKSTATUS and a url back to the caller.
 */
package com.zalravel.zxsckh.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import data.DataCallback;
import data.DataPacket;
import data.DataValue;
import data.DataRequest;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatRecordEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.zalravel.tzt.android.base.BaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.base.VideoEvents;
import com.zalravel.tzt.android.util.common.ResourceUtil;
import com.zalravel.tzt.android.widget.page.nav.PageNavigator;
import com.zalravel.videochat.AnyChatVideoSdk;
import com.zalravel.videochat.VideoCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TztSingleSelfVideoActivity extends BaseActivity implements
        AnyChatBaseEvent, AnyChatRecordEvent, AnyChatVideoCallEvent, VideoCallback {
    private SurfaceView localSurface;
    private SurfaceView remoteSurface;
    private RelativeLayout waitLayout;
    private FrameLayout videoViewLayout;
    private TextView waitStatusText;
    private Button returnButton;
    private Button startVideoButton;
    private Button closeWaitButton;
    private Button retryButton;
    private Button doubleVideoButton;
    private TextView messageView;
    private ImageView waitIconView;
    private Handler messageHandler;
    private LinearLayout bottomBar;
    private Toast toast;

    /**
     * Created by initAnyChatSdk and set back to null by releaseSession and onDestroy; a null value
     * is what makes the retry button reconnect instead of restarting the countdown.
     */
    public AnyChatVideoSdk anyChatSdk;
    //标志
    private boolean connected = false;
    /**
     * Set by showWaitView to the inverse of its argument, so it is true while the video layout
     * replaces the wait layout; releaseSession clears it.
     */
    private boolean videoStarted = false;
    /**
     * Guards the SDK teardown in onDestroy; releaseSession clears it because it has already
     * released the SDK itself.
     */
    private boolean sdkCreated = false;
    //是否打开了对方视频
    private boolean remoteOpened = false;
    private String errorMessage;
    private int errorNo;
    private String errorUrl;
    private String mobileNo;
    private String cardId;
    private String fullName;
    private String urlTrue = "";
    private String urlFalse = "";
    private String videoHost = "";
    /**
     * Fallback port handed to ResourceUtil.parseInt in onCreate; connectVideoServer replaces both
     * host and port from the video config when the host is empty.
     */
    private int videoPort = 8906;

    private String statusNote;

    /**
     * Seconds left on the close-wait button's cancel countdown; -1 means none is running, which is
     * the only state in which a close-wait click starts a new one.
     */
    private int queueCountdown = -1;

    /**
     * Number of people ahead in the queue, shown in red by event type 6.
     */
    private int queueLength = 0;

    /**
     * Static, so it is shared by all instances of this activity; it is cancelled and set to null
     * on event types 1 and 2, when video opens, and on logout, and each of those uses checks it
     * for null first.
     */
    private static Timer timer = new Timer(true);

    private static TimerTask timerTask;

    private final String recordPath = "/AnyChat";
    /**
     * The same flags go to both StreamRecordCtrlEx calls, in startRecording and stopRecording.
     */
    private int recordFlags = 2051;

    private final int recordStartMode = 1;
    private final int recordStopMode = 2;

    Boolean pendingFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applicant details, result urls and the video endpoint all come from the launching
        // intent; the urls are later returned to the caller or forwarded to the two-way video
        // page.
        Intent intent = getIntent();
        this.urlTrue = intent.getStringExtra("urltrue");
        this.urlFalse = intent.getStringExtra("urlfalse");
        this.cardId = intent.getStringExtra("CardId");
        this.fullName = intent.getStringExtra("fullname");
        this.mobileNo = intent.getStringExtra("MobileCode");
        this.videoHost = intent.getStringExtra("tztvideourl");
        this.videoPort = ResourceUtil.parseInt(intent.getStringExtra("tztvideoport"), 8906);
        // When either cardId or fullName is missing, only cardId is replaced with an empty string;
        // fullName keeps whatever the intent held.
        if (this.cardId == null || this.fullName == null) {
            this.cardId = "";
        }

        // Fixed room id for this self-recorded flow.
        roomId = 2000001;
        // The views are looked up before connecting because the connection callbacks end in
        // showWaitView and status text updates that use them.
        this.initViews();
        this.initHandler();
        this.connectVideoServer();
    }

    private void initHandler() {
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Creates the SDK only when none is held, so connectVideoServer releases and nulls the old
     * instance before calling this; the video settings go into the "perference" preferences file
     * each time a new SDK is made.
     */
    private void initAnyChatSdk() {
        if (this.anyChatSdk == null) {
            this.anyChatSdk = new AnyChatVideoSdk(this);
            this.anyChatSdk.setCallback(this);
            this.sdkCreated = true;
            this.anyChatSdk.setAutoStart(false);

            Resources mResources = this.getApplicationContext()
                    .getResources();
            DisplayMetrics dm = mResources.getDisplayMetrics();
            // The width key gets the screen height scaled to a 480-pixel side; for example, a
            // screen 1920 high and 1080 wide gives 1920*480/1080 = 853 by integer division, and
            // the bitrate stored below is 120*1024 = 122880.
            int height = dm.heightPixels * 480 / dm.widthPixels;
            SharedPreferences preferences = getSharedPreferences(
                    "perference", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("resolution_width", height);
            editor.putInt("resolution_height", 480);
            editor.putInt("videoBitrate", 120 * 1024);
            editor.putInt("videoAutoRotation", 1);
            // commit stores the values synchronously, so they are written before connect is
            // called.
            editor.commit();
        }
    }

    /**
     * Inflates the layout and finds every view by resource name through ResourceUtil; at the start
     * the wait layout shows, the start button, timers, bottom bar and message view are hidden, and
     * all five buttons share clickListener.
     */
    private void initViews() {
        setContentView(ResourceUtil.getLayoutId(this, "tztsingleselfvideo"));
        this.videoViewLayout = (FrameLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoviewshow_layout"));
        this.waitLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_layout"));
        this.returnButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoview_top_returnback"));
        this.startVideoButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_startvideo_btn"));
        this.startVideoButton.setVisibility(View.INVISIBLE);
        this.closeWaitButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_closewait_btn"));
        this.waitIconView = (ImageView) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_icon_img"));
        this.waitStatusText = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_waitstatus_text"));
        this.waitStatusText.setText("正在等待开启视频，请稍候......");

        /* 获取用于显示本地、远程视频画面的Surface，并初始化 */
        this.localSurface = (SurfaceView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_surface_local"));
        getApplicationContext().getResources().getDisplayMetrics();

        this.remoteSurface = (SurfaceView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_surface_remote"));
        this.progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this, "tztvideoview_progressBar"));
        this.hideProgress();
        this.readyTitleView = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_ready_titleview"));
        this.readyTitleView.setTextColor(Color.WHITE);
        this.readyTitleView.getPaint().setFakeBoldText(false);
        this.readyTitleView.setTextSize(14);
        this.readyTitleView.setText("温馨提示：系统在倒计时结束后开始录制一段长度为15秒钟的视频，请保持脸部在指定区域内。");
        this.readyTimerView = (TextView) findViewById(ResourceUtil.getViewId(this, "tzt_arc_hf_redayvideo_timer"));
        this.recordTimerView = (TextView) findViewById(ResourceUtil.getViewId(this, "tzt_arc_hf_video_timer"));
        this.bottomBar = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoview_bottombar"));
        this.messageView = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_showmsgview"));
        this.retryButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoview_retrybutton"));
        this.doubleVideoButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoview_todoublevideo"));

        this.recordTimerView.setVisibility(View.INVISIBLE);
        this.readyTitleView.setVisibility(View.GONE);
        this.readyTimerView.setVisibility(View.INVISIBLE);
        this.bottomBar.setVisibility(View.GONE);
        this.messageView.setVisibility(View.GONE);

        // showWaitView(true) also sets videoStarted to false; its closeVideo call is skipped here
        // because connected is still false.
        this.showWaitView(true);
        this.returnButton.setOnClickListener(this.clickListener);
        this.closeWaitButton.setOnClickListener(this.clickListener);
        this.startVideoButton.setOnClickListener(this.clickListener);
        this.retryButton.setOnClickListener(this.clickListener);
        this.doubleVideoButton.setOnClickListener(this.clickListener);
    }


    /**
     * Installs a data callback that only logs the name of each value in a response; the return
     * dialog calls it just before returnToHome.
     */
    protected void setupDataCallback() {
        setDataCallback(new DataCallback() {

            @Override
            public void onError(final Object requestTag, DataPacket request, String errorMsg) {

            }

            @Override
            public void onResponse(final Object requestTag, DataPacket request, DataPacket response) {
                for (Map.Entry<String, DataValue> entry : response.values.entrySet()) {
                    DataValue dataValue = entry.getValue();
                    Log.e("DealData", dataValue.name);
                }
            }

        });
    }


    @Override
    protected void onDestroy() {
        // After releaseSession, sdkCreated is false and the SDK is already released, so that path
        // skips a second teardown here.
        if (this.sdkCreated) {
            this.anyChatSdk.leaveRoom(roomId);
            this.anyChatSdk.release();
            this.anyChatSdk = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPause pauses video only when it was on screen, so only that case is resumed.
        if (this.connected && this.videoStarted) {
            this.anyChatSdk.resumeVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A connection that never reached the video view is rebuilt from scratch when the activity
        // returns to the foreground.
        if (this.connected && !this.videoStarted) {
            this.connectVideoServer();
        }
    }

    @Override
    protected void onPause() {
        // While connected, video on screen is paused; if video has not been shown, remoteOpened is
        // cleared so openRemoteVideo can run again after the reconnect in onResume.
        if (this.connected) {
            if (this.videoStarted) {
                this.anyChatSdk.pauseVideo();
            } else {
                this.remoteOpened = false;
            }
        }
        super.onPause();
    }

    /**
     * Updates the UI by event type: 0 puts a non-empty message in the wait status text, 1 marks
     * the session connected, 2 reconnects, 3 reloads online users, 6 shows the queue position and
     * 10 advances the close-wait countdown; other types are ignored. Types 1 and 2 also cancel the
     * shared static timer.
     */
    @Override
    public void onEventMessage(int connectMsgId, VideoEvents.EventMessage eventMessage) {
        switch (eventMessage.eventType) {
            case 0:
                if (eventMessage.message != null && eventMessage.message.length() > 0) {
                    this.waitStatusText.setText(eventMessage.message);
                    this.waitStatusText.postInvalidate();
                }
                break;
            case 1:
                if (timer != null) timer.cancel();
                timer = null;
                timerTask = null;
                this.connected = true;
                break;
            case 2:
                if (timer != null) timer.cancel();
                timer = null;
                timerTask = null;
                this.connectVideoServer();
                break;
            case 3:
                // onOnlineUsers ignores both arguments and asks the SDK for the user list itself.
                this.onOnlineUsers(new int[0], roomId);
                break;
            case 6:
                this.showWaitView(true);
                this.waitStatusText.setMovementMethod(LinkMovementMethod.getInstance());
                // Example: with queueLength 3 the text is 您前面还有3人在排队! and the red span runs from
                // index 5 to 6, covering only the digit; a count with more digits widens the span
                // by its length.
                String str2 = new StringBuilder(String.valueOf(this.queueLength)).toString();
                SpannableStringBuilder sBuilder = new SpannableStringBuilder("您前面还有" + str2 + "人在排队!");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                sBuilder.setSpan(
                        redSpan,
                        "您前面还有".length(),
                        ("您前面还有" + str2).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                this.waitStatusText.setText(sBuilder);
                break;
            case 10://取消等待
                String str1 = getString(ResourceUtil.getStringId(this, "tztkh_video_restart"));
                // Trace from startCancelCountdown: at queueCountdown 5, 4, 3, 2 and 1 the button
                // is disabled and labelled with the count in brackets. At 0 it is enabled with the
                // plain label, and the decrement to -1 makes the timer task cancel its own timer
                // on the next tick and lets a new click start another countdown.
                if (this.queueCountdown == 0) {
                    this.closeWaitButton.setClickable(true);
                    this.closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(TztSingleSelfVideoActivity.this, "tztvideoviewwait_btn_on"));
                } else {
                    this.closeWaitButton.setClickable(false);
                    this.closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(TztSingleSelfVideoActivity.this, "tztvideoviewwait_btn_disable"));
                    str1 = str1 + "(" + this.queueCountdown + ")";
                }
                queueCountdown--;
                this.closeWaitButton.setText(str1);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the endpoint, then releases any SDK still held and creates a fresh one before
     * connecting, because initAnyChatSdk does nothing while an instance exists.
     */
    private void connectVideoServer() {
        // An empty intent host falls back to tztVideoHost and tztVideoPort from the app's video
        // config, and the intent port is replaced along with it.
        if (this.videoHost == null || this.videoHost.length() <= 0) {
            this.videoHost = appConfig.getVideoConfig().getString("tztVideoHost", 0);
            this.videoPort = ResourceUtil.parseInt(appConfig.getVideoConfig().getString("tztVideoPort", 0));
        }
        this.postEvent("正在连接视频服务器，请稍候.....", 0);
        if (this.anyChatSdk != null) {
            this.anyChatSdk.release();
        }
        this.anyChatSdk = null;
        this.initAnyChatSdk();
        this.sdkCreated = true;
        this.anyChatSdk.connect(this.videoHost, this.videoPort);
    }

    /**
     * Only reports the failure as a status message; nothing here schedules a reconnect.
     */
    @Override
    public void onConnectFailed(int errorCode) {
        this.postEvent("连接视频服务器失败,请确保网络正常！", 0);
    }

    /**
     * On success it logs in as "android" followed by a random int, which can be negative (for
     * example android-123456), with an empty second argument; on failure only a status message is
     * shown.
     */
    @Override
    public void onConnect(boolean bSuccess) {
        if (!bSuccess) {
            this.postEvent("连接视频服务器失败,请确保网络正常！", 0);
        } else {
            this.postEvent("连接视频服务器成功!", 0);
            Random random = new Random();
            int tmpuserid = random.nextInt();
            this.anyChatSdk.login("android" + tmpuserid, "");
        }
    }

    /**
     * A successful login enters the room fixed in onCreate, and onEnterRoom then opens video and
     * starts the countdown.
     */
    @Override
    public void onLogin(int userid,
                        boolean bsuccess) {
        if (bsuccess) {
            this.postEvent("连接视频服务器成功!", 0);
            this.anyChatSdk.enterRoom(roomId);
        } else {
            this.postEvent("连接视频服务器失败,请确保网络正常！", 0);
        }
    }

    protected boolean countdownActive;
    private final int recordLength = 15;
    //倒计时5秒
    private final int countdownStart = 5;
    protected int hours = 0;
    protected int minutes = 0;
    protected int seconds = countdownStart;

    protected TextView readyTitleView;
    protected TextView readyTimerView;
    protected TextView recordTimerView;

    /**
     * Ticks once a second on tickHandler while countdownActive is true. Trace from seconds 5: the
     * first tick shows the tip and timer, reposts itself and decrements to 4, showing 00:00:04;
     * the next ticks show 3, 2, 1 and 00:00:00. The sixth tick finds seconds 0, swaps the tip for
     * the reading prompt, shows the record timer at 00:00:00 and hands off to recordCountdownTask
     * without changing seconds.
     */
    private Runnable readyCountdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdownActive) {
                if (seconds == 0) {
                    //倒计时完毕后开始
                    readyTitleView.setVisibility(View.INVISIBLE);
                    readyTimerView.setVisibility(View.INVISIBLE);

                    readyTimerView.setText("00:00:05");

                    readyTitleView.setVisibility(View.VISIBLE);
                    readyTitleView.setTextSize(18);
                    readyTitleView.setTextColor(Color.RED);
                    readyTitleView.getPaint().setFakeBoldText(true);
                    readyTitleView.setText("请用普通话朗读以下内容：\r\n本人自愿申请在示例公司开立账户。");
                    recordTimerView.setVisibility(View.VISIBLE);

                    recordTimerView.setText("00:00:00");
                    tickHandler.postDelayed(recordCountdownTask, 1000);
                    return;
                } else if (seconds == countdownStart) {
                    readyTitleView.setVisibility(View.VISIBLE);
                    readyTimerView.setVisibility(View.VISIBLE);
                    readyTitleView.setTextSize(14);
                    readyTitleView.setTextColor(Color.WHITE);
                    readyTitleView.getPaint().setFakeBoldText(false);
                    readyTitleView.setText("温馨提示：系统在倒计时结束后开始录制一段长度为15秒钟的视频，请保持脸部在指定区域内。");
                    readyTimerView.setText("00:00:05");
                    tickHandler.postDelayed(this, 1000);
                } else {
                    tickHandler.postDelayed(this, 1000);
                }
                seconds--;
                // In the flows shown, this countdown starts at 5, so the carries into minutes and
                // hours don't fire here; each part is zero-padded by formatTwoDigits.
                if (seconds >= 60) {
                    minutes++;
                    seconds = seconds % 60;
                }

                if (minutes >= 60) {
                    hours++;
                    minutes = minutes % 60;
                }
                readyTimerView.setText(formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
            }
        }
    };
    /**
     * Built during activity construction on the main thread, so both countdown runnables run there
     * and can update views directly.
     */
    private Handler tickHandler = new Handler();
    /**
     * Counts up once a second from seconds 0. The first tick starts recording and moves to 1,
     * ticks at 1 through 14 only advance the display, and the tick that finds 15 stops recording
     * and ends the chain, so recording lasts about 15 seconds. seconds stays at 15 until
     * restartCountdown or the retry path resets it to 5.
     */
    private Runnable recordCountdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdownActive) {
                if (seconds == 0) {
                    //倒计时开始后开始录制
                    startRecording();
                    tickHandler.postDelayed(this, 1000);
                } else if (seconds == recordLength) {
                    //倒计时结束后停止录制
                    stopRecording();
                    return;
                } else {
                    tickHandler.postDelayed(this, 1000);
                }
                seconds++;
                if (seconds >= 60) {
                    minutes++;
                    seconds = seconds % 60;
                }

                if (minutes >= 60) {
                    hours++;
                    minutes = minutes % 60;
                }
                recordTimerView.setText(formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
            }
        }
    };

    /**
     * Opens video once per session: remoteOpened blocks repeat calls from onEnterRoom,
     * onUserOnline and onOnlineUsers until onPause or releaseSession clears it. The same call
     * swaps the wait view for the video layout and cancels the shared timer.
     */
    public void openRemoteVideo(int userid) {
        if (this.remoteOpened == false) {
            this.remoteOpened = true;
            this.showWaitView(false);
            this.anyChatSdk.openVideo(userid, this.remoteSurface, -1, this.localSurface);
            if (timer != null) timer.cancel();
            timer = null;
            timerTask = null;
        }

    }

    /**
     * Starts the ready countdown only when the SDK reports no open video; the first tick is posted
     * a second later, with seconds normally at 5 from the field default or the retry path.
     */
    @Override
    public void onEnterRoom(int roomid, int userid) {
        if (this.anyChatSdk.isVideoOpened() == false) {
            this.openRemoteVideo(-1);
            this.countdownActive = true;
            this.readyTitleView.setVisibility(View.VISIBLE);
            this.readyTimerView.setVisibility(View.VISIBLE);
            // 倒计时开始后开始录制
            tickHandler.postDelayed(readyCountdownTask, 1000);
        }
    }

    /**
     * Opens video when a user appears and none is open yet; unlike onEnterRoom, it doesn't start
     * the countdown.
     */
    @Override
    public void onUserOnline(int userid) {
        if (this.anyChatSdk.isVideoOpened() == false) {
            this.openRemoteVideo(-1);
        }
    }

    /**
     * A break while video was shown releases the whole session, leaving anyChatSdk null so the
     * retry button reconnects; before video starts, only the wait view is shown again.
     */
    @Override
    public void onLinkClosed(int userid) {
        if (this.videoStarted) {
            this.releaseSession();
            this.showWaitView(true);
            this.postEvent("视频中断，请点击重试", 0);
        } else {
            this.showWaitView(true);
        }
    }

    /**
     * Switches between the wait layout and the video layout and keeps videoStarted in step.
     * Showing the wait view also closes video when connected with an SDK present. The start button
     * is hidden in both cases; only the upload result handlers make it visible.
     */
    private void showWaitView(boolean isShowed) {
        this.videoStarted = !isShowed;
        if (isShowed) {
            this.waitLayout.setVisibility(View.VISIBLE);
            this.videoViewLayout.setVisibility(View.GONE);
            this.startVideoButton.setVisibility(View.INVISIBLE);
            if (this.connected && this.anyChatSdk != null) this.anyChatSdk.closeVideo();
        } else {
            this.waitLayout.setVisibility(View.GONE);
            this.videoViewLayout.setVisibility(View.VISIBLE);
            this.startVideoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when connected with an SDK present: it reads the user list from the SDK, opens
     * video for the first listed user and logs the list, so users 12 and 34 give
     * userID.length=2;12;34. A null list returns early, and an empty one opens nothing.
     */
    @Override
    public void onOnlineUsers(int[] userArray, int currentUserid) {
        if (this.connected && this.anyChatSdk != null) {
            int[] userID = this.anyChatSdk.getOnlineUsers();
            if (userID == null) return;
            if (userID.length > 0) {
                this.openRemoteVideo(userID[0]);
            }
            String logString = "userID.length=" + userID.length;
            for (int i : userID) {
                logString = logString + ";" + i;
            }
            Log.e("userID", logString);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return dialog is shown and the back event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showReturnDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All three buttons restart the ready countdown. The close-wait button first starts
            // its cancel countdown, and only when none is already running. Retry after a closed link
            // reconnects instead, and entering the room starts the countdown.
            if (view == TztSingleSelfVideoActivity.this.closeWaitButton || view == TztSingleSelfVideoActivity.this.startVideoButton
                    || view == retryButton) {
                if (view == TztSingleSelfVideoActivity.this.closeWaitButton) {
                    if (queueCountdown >= 0) return;
                    startCancelCountdown();
                }
                bottomBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                startVideoButton.setVisibility(View.INVISIBLE);
                // Clears the previous run's timer text and prompt before the countdown or the
                // reconnect draws them again.
                recordTimerView.setText("");
                readyTitleView.setText("");
                //倒计时5秒
                if (view == retryButton && anyChatSdk == null) {
                    seconds = countdownStart;
                    connectVideoServer();
                    return;
                }
                restartCountdown();
            } else if (view == TztSingleSelfVideoActivity.this.returnButton) {
                showReturnDialog();
            } else if (view == doubleVideoButton) {
                // Hands off to the two-way video page with the applicant's details; the session is
                // released first, and request code 102 routes that page's result through
                // onActivityResult.
                HashMap<String, String> keys = new HashMap<String, String>();
                keys.put("MobileNo", mobileNo);
                keys.put("CardId", cardId);
                keys.put("fullname", fullName);
                keys.put("urlfalse", urlFalse);
                keys.put("urltrue", urlTrue);
                releaseSession();
                PageNavigator.getInstance().openPage(TztAnyChatVideoActivity.class, keys, true, 102);
            }
        }

    };

    @Override
    public void showReturnDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要返回到开户首页吗?").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setupDataCallback();
                        returnToHome();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * Releases the session, clears TztSessionHolder.pageUrl and returns RESULT_OK with CHECKSTATUS
     * 1 and the tztiniturlhtsc url from the app config.
     */
    protected void returnToHome() {
        this.releaseSession();
        TztSessionHolder.pageUrl = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", appConfig.getString("tztiniturlhtsc", 1));
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Stops the countdowns, resets the connection and video flags and logs out, then leaves the
     * room, closes video and releases the SDK. Each SDK call has its own try, so one failing call
     * doesn't skip the rest. With anyChatSdk already null, each call throws a NullPointerException
     * inside its try and only prints a stack trace.
     */
    public void releaseSession() {
        try {
            clearCallbacks();
            connected = false;
            videoStarted = false;
            sdkCreated = false;
            remoteOpened = false;
            this.statusNote = "";
            this.logout();
            try {
                this.anyChatSdk.leaveRoom(roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.anyChatSdk.closeVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.anyChatSdk.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.anyChatSdk = null;
        } catch (Exception e) {
        }
    }

    private void clearCallbacks() {
        // Queued ticks are removed, and any tick still running sees countdownActive false.
        countdownActive = false;
        tickHandler.removeCallbacks(readyCountdownTask);
        tickHandler.removeCallbacks(recordCountdownTask);
    }

    /**
     * Cancels the static timer shared by all instances before the base logout runs.
     */
    @Override
    protected void logout() {
        if (timer != null) timer.cancel();
        timer = null;
        timerTask = null;
        super.logout();
    }

    /**
     * Same exit as returnToHome but with a url chosen by the caller; showMessageDialog uses it
     * with the errorUrl taken from the upload reply.
     */
    protected void returnWithUrl(String url) {
        this.releaseSession();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", url);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Success exit with CHECKSTATUS 0 and urlTrue from the launching intent, reached from
     * showErrorTask when the reply's errorNo is zero or more; any exception is swallowed and the
     * activity stays open.
     */
    @Override
    protected void finishWithSuccess() {
        try {
            this.releaseSession();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CHECKSTATUS", "0");
            bundle.putString("url", this.urlTrue);
            intent.putExtras(bundle);
            TztSingleSelfVideoActivity.this.setResult(RESULT_OK, intent);
            TztSingleSelfVideoActivity.this.finish();
        } catch (Exception ex) {

        }
    }

    /**
     * 关闭等待按钮的倒计时，每秒刷新一次
     */
    @Override
    protected void startCancelCountdown() {
        // Each call makes its own daemon timer that fires at once and then every second; the
        // close-wait click guard stops a second one from starting while queueCountdown is 0 or
        // more.
        this.queueCountdown = 5;
        final Timer timer1 = new Timer(true);
        TimerTask timerTask1 = new TimerTask() {
            public void run() {
                // Read on the timer thread; the decrement in event type 10 eventually makes it
                // negative, and the task then cancels its own timer.
                if (queueCountdown >= 0) {
                    postEvent("", 10);
                } else timer1.cancel();
            }
        };
        timer1.schedule(timerTask1, 0, 1000);

    }

    /*
     * AnyChatRecordEvent接口方法
     * 录像结束完成时的回调
     */

    @Override
    public void OnAnyChatRecordEvent(int userid, String filepath, int recordid,
                                     int recordtype, int reason, String userstr) {
        // Only an existing file is marked as done and uploaded; otherwise nothing happens and the
        // start button stays hidden.
        Log.d("AnyChatx", "录像文件文件路径：" + filepath);
        File file = new File(filepath);
        if (file.exists()) {
            this.recordTimerView.setText("录制完成！");
            this.uploadRecording(false, file);
        }

    }

    @Override
    public void OnAnyChatSnapShotEvent(int userid, String filepath, int errorcode,
                                       int flags, String userstr) {

    }


    /**
     * Builds a DataRequest with 40897 on the app connection, carrying card id, mobile number, full
     * name and the Base64 file contents. The reply's errorNo, ErrorMessage and urlfalse are
     * stored, and showErrorTask runs on the UI thread; a request error stores its message and runs
     * showResultTask instead.
     */
    protected void uploadRecording(boolean islong, File file) {
        DataRequest dataQueryRequest = new DataRequest(
                appConfig.getConnection(),
                40897,
                new DataCallback() {

                    @Override
                    public void onError(final Object requestTag, DataPacket request, String errorMsg) {
                        TztSingleSelfVideoActivity.this.errorMessage = errorMsg;
                        TztSingleSelfVideoActivity.this.runOnUiThread(TztSingleSelfVideoActivity.this.showResultTask);
                    }

                    @Override
                    public void onResponse(final Object requestTag, DataPacket request, DataPacket response) {
                        try {
                            TztSingleSelfVideoActivity.this.hideProgress();
                            for (Map.Entry<String, DataValue> entry : response.values.entrySet()) {
                                DataValue dataValue = entry.getValue();
                                Log.e("DealData", dataValue.name);
                            }
                            int errorID = response.getInt("errorNo");
                            TztSingleSelfVideoActivity.this.errorNo = errorID;
                            TztSingleSelfVideoActivity.this.errorMessage = response.getString("ErrorMessage");
                            TztSingleSelfVideoActivity.this.errorUrl = response.getString("urlfalse");
                            TztSingleSelfVideoActivity.this.runOnUiThread(TztSingleSelfVideoActivity.this.showErrorTask);
                        } catch (Exception ex) {
                            TztSingleSelfVideoActivity.this.startVideoButton.setVisibility(View.VISIBLE);
                        }
                    }

                }
        );
        dataQueryRequest.put("cardid", this.cardId);
        dataQueryRequest.put("mobileno", this.mobileNo);
        dataQueryRequest.put("fullname", this.fullName);
        byte raw[] = this.readFileBytes(file);
        dataQueryRequest.put("ycdate", this.encodeBase64(raw));
        this.addRequest(dataQueryRequest);
        // The progress bar is shown before sending; onResponse and showResultTask hide it again.
        this.showProgress();
        dataQueryRequest.send();
    }

    /**
     * Reads the whole file with one read call into a buffer sized by available(). Returns null
     * when the file doesn't exist or when opening or sizing it fails; if the read itself throws,
     * the allocated buffer is returned as it stands.
     */
    public byte[] readFileBytes(File file) {
        byte[] buffer = null;
        if (file.exists()) {
            try {
                String path = file.getAbsolutePath();
                FileInputStream fis = new FileInputStream(path);
                int length = fis.available();
                buffer = new byte[length];
                fis.read(buffer);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
            }
        }
        return buffer;
    }

    /**
     * Base64.DEFAULT wraps its output into lines; removing CRLF pairs, bare newlines and spaces
     * gives one continuous string, so input that would span several lines comes back as a single
     * line.
     */
    protected String encodeBase64(byte[] input) {
        String retstr = Base64.encodeToString(input, Base64.DEFAULT);
        retstr = retstr.replace("\r\n", "");
        retstr = retstr.replace("\n", "");
        retstr = retstr.replace(" ", "");
        return retstr;
    }


    /**
     * Keeps a single Toast: the first message creates it, and later ones cancel it and reuse it
     * with new text, so quick messages replace each other. Posting to the UI thread lets callers
     * on other threads use it.
     */
    public void showToast(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(TztSingleSelfVideoActivity.this,
                            message,
                            Toast.LENGTH_SHORT);
                } else {
                    toast.cancel();
                    toast.setText(message);
                }
                toast.show();
            }
        });

    }

    /*
     * AnyChatVideoCallEvent接口方法
     */

    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType,
                                        int dwUserId,
                                        int dwErrorCode,
                                        int dwFlags,
                                        int dwParam,
                                        String userStr) {

    }

    /*
     * AnyChatBaseEvent接口方法
     */

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {

    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {

    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {

    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {

    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

    }

    /**
     * Pads single-digit values with a leading zero: 7 gives 07 and 15 stays 15. A negative single
     * digit such as -1 already has length 2 and stays unpadded.
     */
    public String formatTwoDigits(int time) {
        String retVal = new StringBuilder(String.valueOf(time)).toString();
        if (retVal.length() == 1) retVal = "0" + retVal;
        return retVal;
    }



    /**
     * Each recording start registers this activity for the core SDK's base and record events, sets
     * the sensor and camera helper context, sets two directory options under external storage and
     * one integer option, and then starts recording with recordFlags.
     */
    private void startRecording() {
        anyChatSdk.getCoreSdk().SetBaseEvent(this);
        anyChatSdk.getCoreSdk().SetRecordSnapShotEvent(this);
        anyChatSdk.getCoreSdk().mSensorHelper.InitSensor(this);
        AnyChatCoreSDK.mCameraHelper.SetContext(this);
        anyChatSdk.getCoreSdk().SetSDKOptionString(
                12,
                Environment.getExternalStorageDirectory() + "/AnyChat/Recording/"
        );
        AnyChatCoreSDK.SetSDKOptionInt(
                140,
                0
        );
        anyChatSdk.getCoreSdk().SetSDKOptionString(13,
                Environment.getExternalStorageDirectory() + "/AnyChat/Photo");
        anyChatSdk.getCoreSdk().StreamRecordCtrlEx(
                -1,
                1,
                recordFlags,
                0,
                "开始录制"
        );
        showToast("开始录制");
    }

    /**
     * Stops the recording begun in startRecording; recordCountdownTask calls it when seconds
     * reaches 15.
     */
    private void stopRecording() {
        anyChatSdk.getCoreSdk().StreamRecordCtrlEx(-1, 0, recordFlags, 0, "关闭录制");
    }

    /**
     * 录像失败时的提示，可重新录制或转人工服务
     */
    @Override
    public void showRecordFailedDialog(int dwErrorCode, int dwReserved, String title, String msg) {
        // An empty message shows nothing, and a missing title becomes the default. Record again
        // restarts the five-second countdown on the same connection; the manual service button
        // hands off to the two-way video page the same way doubleVideoButton does.
        if (msg != null && msg.length() != 0) {
            if (title == null || title.length() == 0) {
                title = "提示信息";
            }

            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("重新录制",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //倒计时5秒
                                    restartCountdown();
                                }
                            }
                    ).setNegativeButton("人工服务",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    HashMap<String, String> keys = new HashMap<String, String>();
                                    keys.put("MobileNo", mobileNo);
                                    keys.put("CardId", cardId);
                                    keys.put("fullname", fullName);
                                    keys.put("urlfalse", urlFalse);
                                    keys.put("urltrue", urlTrue);
                                    releaseSession();
                                    PageNavigator.getInstance().openPage(TztAnyChatVideoActivity.class, keys, true, 102);
                                }
                            }
                    ).show();
        }
    }

    /**
     * Restores the ready tip and timer and posts the first ready tick a second later; seconds goes
     * back to 5, while hours and minutes are left as they are.
     */
    private void restartCountdown() {
        startVideoButton.setVisibility(View.INVISIBLE);
        countdownActive = true;
        seconds = countdownStart;
        readyTitleView.setTextSize(14);
        readyTitleView.setTextColor(Color.WHITE);
        readyTitleView.getPaint().setFakeBoldText(false);
        readyTitleView.setText("温馨提示：系统在倒计时结束后开始录制一段长度为15秒钟的视频，请保持脸部在指定区域内。");
        readyTitleView.setVisibility(View.VISIBLE);
        readyTimerView.setVisibility(View.VISIBLE);
        tickHandler.postDelayed(readyCountdownTask, 1000);
    }

    /**
     * 提示信息
     */
    @Override
    public void showMessageDialog(int dwErrorCode, int dwReserved, String title, String msg) {
        // Non-cancelable dialog that also consumes the search key. Its OK button returns to the
        // caller with errorUrl when the last upload reply supplied one; with no errorUrl it
        // returns early and the activity stays open.
        if (msg != null && msg.length() != 0) {
            if (title == null || title.length() == 0) {
                title = "提示信息";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setTitle(title);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (TztSingleSelfVideoActivity.this.errorUrl == null
                                || TztSingleSelfVideoActivity.this.errorUrl.isEmpty()) {
                            return;
                        }
                        returnWithUrl(TztSingleSelfVideoActivity.this.errorUrl);
                    } catch (Exception ex) {
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });

            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("1", "-----onActivityResult-----");
        // Only a RESULT_OK with request code 102 from the two-way video page is forwarded: its url
        // goes back with CHECKSTATUS 1 and this activity finishes, while other results leave it
        // open.
        if (resultCode == RESULT_OK && requestCode == 102 && data != null) {
            String url = data.getExtras().getString("url");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("CHECKSTATUS", "1");
            bundle.putString("url", url);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Runs on the UI thread after a reply. A negative errorNo clears the prompt and shows the
     * server message, the bottom bar and the start button for another attempt; zero or more
     * finishes with success, and errorUrl stays stored for showMessageDialog.
     */
    private Runnable showErrorTask = new Runnable() {

        @Override
        public void run() {
            try {
                recordTimerView.setText("");
                readyTitleView.setText("");
                readyTitleView.setVisibility(View.INVISIBLE);
                if (errorNo < 0) {
                    if (errorUrl == null || errorUrl.isEmpty()) {
                        startVideoButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        messageView.setText(errorMessage);
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        startVideoButton.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        messageView.setText(errorMessage);
                        messageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    finishWithSuccess();
                }
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Runs on the UI thread after a request error: it shows the error in a tip dialog, clears the
     * prompt texts, hides the bottom bar and message, shows the start button and hides the
     * progress bar.
     */
    private Runnable showResultTask = new Runnable() {

        @Override
        public void run() {
            try {
                showTipDialog(1, 0, "", errorMessage);
                recordTimerView.setText("");
                readyTitleView.setText("");
                startVideoButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                messageView.setText("");
                messageView.setVisibility(View.GONE);
                hideProgress();
            } catch (Exception ex) {

            }
        }
    };
}
