/*
 * Runs a video-witness session: a repeating timer polls a backend for the witness state and for a
 * room, then a helper SDK connects to a video server, logs in, enters the assigned room and opens
 * a remote user's video. The poll mode chosen in startPolling decides what each tick does, and
 * onVideoEvent moves the flow on: event type 1 marks the server ready and starts room polling,
 * type 2 connects to the video server. The flags serverReady, inVideoView, sdkInitialized and
 * videoStarted and the static timer and task are shared by the lifecycle methods and callbacks,
 * and resetState clears them all. The session ends through exitWithResult or exitToHome, which
 * return a bundle with CHECKSTATUS and a URL and finish the activity.
 */
package com.zalravel.zxsckh.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.DataCallback;
import network.DataPacket;
import network.DataValue;
import network.DataRequest;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.zalravel.video.VideoCallback;
import com.zalravel.video.AnyChatVideoSdk;
import com.zalravel.tzt.android.base.BaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.base.EventDispatcher.EventMessage;
import com.zalravel.tzt.android.util.resource.ResourceUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TztAnyChatVideoActivity extends BaseActivity implements VideoCallback {

    /**
     * Set true only by onVideoEvent type 1 and cleared by resetState; most lifecycle handlers do
     * nothing while it is false.
     */
    private boolean serverReady = false;
    /**
     * True while the video container is shown instead of the wait layout; switchView keeps it in
     * step with the views.
     */
    private boolean inVideoView = false;
    /**
     * Checked by onDestroy, which leaves the room and releases the helper only when this is set.
     */
    private boolean sdkInitialized = false;
    /**
     * Guards openRemoteVideo so the video opens once per session, and chooses which failure text
     * onServerClosed shows.
     */
    private boolean videoStarted = false;

    private String urlFalse = "";// 失败跳转
    /**
     * urlTrue is put into the result bundle by exitWithResult.
     */
    private String urlTrue = "";// 成功跳转

    private LinearLayout rootLayout;

    private Button returnButton;
    private Button startVideoButton;
    private Button closeWaitButton;
    private TextView titleView;

    private RelativeLayout waitLayout;
    private ImageView waitIcon;
    private TextView waitStatusView;
    private FrameLayout showContainer;
    private LinearLayout remoteLayout;
    private LinearLayout localLayout;

    private SurfaceView localSurface;
    private SurfaceView remoteSurface;
    /**
     * Recreated by connectServer and set to null by resetState and onDestroy, so code that runs
     * after a reset has to check it for null.
     */
    public AnyChatVideoSdk videoHelper;

    private String cardId;
    private String fullName;
    /**
     * Empty until requestRoomInfo stores the server's homeid; mode-10 polling keeps requesting
     * room info only while this is null or empty, and resetState sets it back to "".
     */
    private String homeId;

    /**
     * Filled from the room reply; connectServer falls back to the tztVideoHost and tztVideoPort
     * config entries when the host is empty, and the port defaults to 8906.
     */
    private String videoHost = "";
    private int videoPort = 8906;
    /**
     * Taken from every room reply and sent back with the next requestRoom call.
     */
    private String yys = "";
    private String waitCount = "";

    /**
     * Static daemon timer shared by every instance; a cancelled Timer cannot schedule again, so
     * each cancel is followed by setting it to null, and startPolling builds a new one when it is
     * null.
     */
    private static Timer pollTimer = new Timer(true);
    /**
     * A non-null task means polling is scheduled; startPolling ignores calls while it is set, so
     * callers must null it before they can switch mode.
     */
    private static TimerTask pollTask;

    private boolean powerKeyPressed;
    /**
     * Counts connectServer retries while no room id is known: at 0 and 1 it retries, and at 2 it
     * shows the failure text and goes back to 0.
     */
    private int retryCount = 0;

    private TextView jzInfoView;
    private TextView occerInfoView;
    private TextView showInfoView;


    /**
     * Reads the result URLs and the identity fields from the intent, builds the wait screen and
     * starts mode-0 polling, which queries the witness state right away and then every 5 seconds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlTrue = getIntent().getStringExtra("urltrue");
        urlFalse = getIntent().getStringExtra("urlfalse");

        cardId = getIntent().getStringExtra("CardId");
        fullName = getIntent().getStringExtra("fullname");

        // If the card id or the name is missing, cardId becomes empty; fullName keeps the value
        // that was read.
        if (cardId == null || fullName == null) {
            cardId = "";
        }
        retryCount = 0;
        initViews();
        startPolling(0);
    }

    /**
     * Builds a helper only when none exists, so connectServer nulls the old one first to get a
     * fresh one; the callback is set before initialize so SDK events reach this activity.
     */
    private void createVideoHelper() {
        if (videoHelper == null) {
            videoHelper = new AnyChatVideoSdk(this);
            videoHelper.setCallback(this);
            sdkInitialized = true;
            videoHelper.initialize(false);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == closeWaitButton || v == startVideoButton) {
                if (v == closeWaitButton) {
                    // countdown is lowered on each type-10 event, and clicks on the close-wait
                    // button are ignored until it goes negative; from 3 the button shows (3), (2),
                    // (1), then turns enabled at 0 and the decrement takes it to -1, after which a
                    // click cancels the wait and restarts.
                    if (countdown >= 0)
                        return;
                    cancelWait();
                }
                restartVideo();
                return;
            }
            if (v == returnButton) {
                confirmExit();
                return;
            }
        }
    };

    /**
     * Inflates the wait layout and binds every view field again; restartVideo and connectServer
     * call it again, so the fields always point into the current layout.
     */
    private void initViews() {
        setContentView(ResourceUtil.getLayoutId(this, "tztvideo_wait"));

        rootLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tzt_all"));
        showContainer = (FrameLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoviewshow_layout"));
        waitLayout = (RelativeLayout) findViewById(ResourceUtil
                .getViewId(this, "tztvideoviewwait_layout"));

        returnButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoview_top_returnback"));
        startVideoButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_startvideo_btn"));
        closeWaitButton = (Button) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_closewait_btn"));
        waitIcon = (ImageView) findViewById(ResourceUtil.getViewId(this, "tztvideoviewwait_icon_img"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_top_titleview"));

        waitStatusView = (TextView) findViewById(ResourceUtil
                .getViewId(this, "tztvideoviewwait_waitstatus_text"));
        waitStatusView.setText("正在等待视频见证，请稍候......");
        localSurface = (SurfaceView) findViewById(ResourceUtil.getViewId(this,
                "tztvideoview_surface_local"));
        DisplayMetrics dm = getApplicationContext().getResources()
                .getDisplayMetrics();
        // The local preview gets a third of the screen height and two fifths of its width; a
        // 1080x1920 screen gives 432x640 pixels.
        int h = dm.heightPixels / 3;
        int w = dm.widthPixels * 2 / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        localSurface.setLayoutParams(params);
        remoteSurface = (SurfaceView) findViewById(ResourceUtil.getViewId(this, "tztvideoview_surface_remote"));
        remoteLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoview_surfacelayout_remote"));
        localLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztvideoview_surfacelayout_local"));

        returnButton.setOnClickListener(clickListener);
        startVideoButton.setOnClickListener(clickListener);
        closeWaitButton.setOnClickListener(clickListener);

        jzInfoView = (TextView) findViewById(ResourceUtil.getViewId(this, "jzinfo"));
        occerInfoView = (TextView) findViewById(ResourceUtil.getViewId(this, "occerinfo"));
        showInfoView = (TextView) findViewById(ResourceUtil.getViewId(this, "showinfo"));

        // Every rebuild of the views starts in the wait state.
        switchView(true);
    }

    /**
     * In wait mode the video container is hidden, and a ready server is reset; resetState clears
     * serverReady, so later calls do not reset again.
     */
    private void switchView(boolean isWait) {
        inVideoView = !isWait;
        if (isWait) {
            waitLayout.setVisibility(View.VISIBLE);
            showContainer.setVisibility(View.GONE);
            startVideoButton.setVisibility(View.INVISIBLE);
            if (serverReady) {
                resetState();
            }
        } else {
            waitLayout.setVisibility(View.GONE);
            showContainer.setVisibility(View.VISIBLE);
            // Draws the local preview surface above the remote surface in the same window.
            localSurface.setZOrderMediaOverlay(true);
            startVideoButton.setVisibility(View.VISIBLE);
        }
    }

    // 发出后台请求
    @Override
    protected void sendRequest(DataCallback callback) {
        // Sends the current homeId with state "6"; IphoneKey is this object's hashCode written as
        // a decimal string.
        String url = AppSettings.getServerUrl();
        DataRequest dataRequest = new DataRequest(url, 43014, callback);
        dataRequest.put("MobileCode", mobileCode);
        dataRequest.put("IphoneKey", hashCode() + "");
        dataRequest.put("homeid", homeId);
        dataRequest.put("state", "6");
        send(dataRequest);
        dataRequest.execute();
    }

    // 重新开始
    protected void restartVideo() {
        // The request goes out first because it reads homeId, which switchView and resetState
        // clear to "".
        logResponse();
        switchView(true);// 切换视图
        // Needed when serverReady was already false, because switchView then skips the reset.
        resetState(); // 初始化状态
        // Old surfaces are removed before initViews binds the new layout, and mode 0 then asks for
        // the state again.
        showContainer.removeAllViews();// 清除视图
        initViews();
        queryState(0);
    }

    /**
     * Sends the state-6 request and only logs the type of each returned field; a failure is
     * ignored.
     */
    protected void logResponse() {
        sendRequest(new DataCallback() {
            @Override
            public void onSuccess(Object sender, DataPacket dataPacket, DataPacket result) {
                for (Iterator<Map.Entry<String, DataValue>> iterator = result.fields.entrySet().iterator(); iterator.hasNext(); ) {
                    DataValue value = iterator.next().getValue();
                    Log.e("DealData", String.valueOf(value.type));
                }
            }

            @Override
            public void onFailure(Object sender, DataPacket dataPacket, String message) {
            }
        });
    }

    /**
     * The helper is torn down only when sdkInitialized is set; the static timer is cancelled and
     * nulled so the next instance's startPolling creates a new one.
     */
    @Override
    protected void onDestroy() {
        if (sdkInitialized) {
            videoHelper.leaveRoom(roomId);
            videoHelper.release();
            videoHelper = null;
        }
        if (pollTimer != null)
            pollTimer.cancel();
        pollTimer = null;
        pollTask = null;
        super.onDestroy();
    }

    /**
     * After the activity comes back from stopped during a call, the surfaces are put back into the
     * container before the helper resumes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (serverReady && inVideoView) {
            restoreViews();
            videoHelper.resume();
        }
    }

    /**
     * With the server ready, the wait view triggers a connection; during a call a power-key press
     * seen in onKeyDown leads to a full restart, otherwise the helper is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (serverReady) {
            if (!inVideoView) {
                connectServer();
            } else {
                if (videoHelper.isReady()) {
                    if (powerKeyPressed) {
                        powerKeyPressed = false;
                        restartVideo();
                        localSurface.setZOrderMediaOverlay(true);
                    } else {
                        videoHelper.resume();
                    }
                }
            }
        }
    }

    /**
     * Adds the remote layout first and the local layout second, so the local preview sits on top
     * in the FrameLayout.
     */
    protected void restoreViews() {
        if (serverReady && inVideoView && showContainer != null) {
            showContainer.removeAllViews();
            showContainer.addView(remoteLayout);
            showContainer.addView(localLayout);
        }
    }

    /**
     * In the wait view videoStarted is cleared so a later openRemoteVideo can open the video
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (serverReady) {
            if (inVideoView) {
                if (videoHelper != null) {
                    videoHelper.pause();
                }
            } else {
                videoStarted = false;
            }
        }
    }

    /**
     * Same split as onPause: the helper is stopped during a call, and videoStarted is cleared
     * while waiting.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (serverReady) {
            if (inVideoView) {
                if (videoHelper != null) {
                    videoHelper.stop();
                }
            } else {
                videoStarted = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Only one task runs at a time: while pollTask is set the call does nothing, so onUserEnter's
     * startPolling(3) has no effect during mode-1 polling.
     */
    public void startPolling(final int mode) {
        if (pollTask == null) {
            if (pollTimer == null)
                pollTimer = new Timer(true);
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread; with no active session the timer is cancelled but
                    // pollTask stays set, so startPolling keeps ignoring calls until some path
                    // nulls it.
                    if (activeSession == null) {
                        if (pollTimer != null)
                            pollTimer.cancel();
                    } else {
                        if (mode == 0 || mode == 1) {
                            queryState(mode);
                        } else if (mode == 10) {// 排队
                            if (homeId == null || homeId.length() <= 0)
                                requestRoomInfo();
                        } else if (mode == 3) {
                            showMessage("", 3);
                        }
                    }
                }
            };
            // First run right away, then every 5000 ms.
            pollTimer.schedule(pollTask, 0, 5000);
        }
    }

    // 查询视频见证状态
    public void queryState(final int mode) {
        // Requests the witness state for cardId; a negative ErrorNo shows ErrorMessage, otherwise
        // the state is handled by the mode the caller passed.
        String url = AppSettings.getServerUrl();
        DataRequest dataRequest = new DataRequest(url, 40810, new DataCallback() {
            @Override
            public void onSuccess(Object sender, DataPacket request, DataPacket response) {
                for (Iterator<Map.Entry<String, DataValue>> iterator = response.fields.entrySet().iterator(); iterator.hasNext(); ) {
                    DataValue value = iterator.next().getValue();
                    Log.e("DealData", String.valueOf(value.type));
                }
                int state;
                String errorMessage;
                response.getString("JZRNOINFO");
                response.getString("OCCCERTNOINFO");
                response.getString("SHOWINFO");
                int errorNo = response.getInt("ErrorNo");
                if (errorNo < 0) {
                    errorMessage = response.getString("ErrorMessage");
                    showMessage(errorMessage, 0);
                } else {
                    state = response.getInt("state");
                    // Mode 0 exits on state 3 and otherwise shows message 1; mode 1 does nothing
                    // on 2, exits on 3, shows the reason and returns to waiting on 4, and ends the
                    // video on 5; mode 2 also returns to waiting on 5; other modes only log.
                    if (mode == 0) {
                        if (state == 3) {
                            exitWithResult();
                        } else {
                            showMessage("", 1);
                        }
                    } else if (mode == 1) {
                        if (state == 2) {
                        } else if (state == 3) {
                            exitWithResult();
                        } else if (state == 4) {
                            showMessage(response.getString("reason"), 0);
                            switchView(true);
                        } else if (state == 5) {// 结束
                            showMessage(response.getString("reason"), 0);
                            // roomId is passed as the user id; onVideoFinished runs on the UI
                            // thread and, during a call, resets and queries again in mode 2.
                            onVideoFinished(roomId);
                        }
                    } else if (mode == 2) {
                        if (state == 3) {
                            exitWithResult();
                        } else if (state == 4) {
                            showMessage(response.getString("reason"), 0);
                            Log.i("1", "驳回2---" + response.getString("reason"));
                            switchView(true);
                        } else if (state == 5) {// 结束
                            showMessage(response.getString("reason"), 0);
                            switchView(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object sender, DataPacket request, String message) {
                showMessage(message, 0);
            }

        });
        dataRequest.put("MobileCode", mobileCode);
        dataRequest.put("IphoneKey", hashCode() + "");
        dataRequest.put("CardId", cardId);
        send(dataRequest);
        dataRequest.execute();
    }

    /**
     * Branches only on type.type; nType is not read.
     */
    @Override
    public void onVideoEvent(int nType, EventMessage type) {
        switch (type.type) {
            // Types 0 and 4 copy non-empty text into the wait status view.
            case 0:
            case 4:
                if (type.text != null && type.text.length() > 0) {
                    waitStatusView.setText(type.text);
                    waitStatusView.postInvalidate();
                }
                break;
            // Stops the current polling, marks the server ready and, while waiting, switches to
            // mode-10 room polling.
            case 1:
                if (pollTimer != null)
                    pollTimer.cancel();
                pollTimer = null;
                pollTask = null;
                serverReady = true;
                if (!inVideoView)
                    startPolling(10);
                break;
            // Stops polling and connects to the video server.
            case 2:
                if (pollTimer != null)
                    pollTimer.cancel();
                pollTimer = null;
                pollTask = null;
                connectServer();
                break;
            // The empty array is not read; onUsersOnline asks the helper for its own user list.
            case 3:
                onUsersOnline(new int[0], roomId);
                break;
            // Counts down on the close-wait button, disabled and showing (n) while countdown is
            // positive, and enabled at 0.
            case 10:
                String text = getString(ResourceUtil.getStringId(this, "tztkh_video_restart"));
                if (countdown == 0) {
                    closeWaitButton.setClickable(true);
                    closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(this, "tztvideoviewwait_btn_on"));
                } else {
                    closeWaitButton.setClickable(false);
                    closeWaitButton.setBackgroundResource(ResourceUtil.getDrawableId(this, "tztvideoviewwait_btn_disable"));
                    text += "(" + countdown + ")";
                }
                countdown--;
                closeWaitButton.setText(text);
                break;
            default:
                break;
        }
    }

    @Override
    protected void requestRoom(String cardId, String occCertNo, final DataCallback callback) {
        String url = AppSettings.getServerUrl();
        DataRequest dataRequest = new DataRequest(url, 43011, callback);
        dataRequest.put("iPhoneKey", hashCode() + "");
        dataRequest.put("CardId", cardId);
        dataRequest.put("yys", yys);
        dataRequest.put("fullname", fullName);
        dataRequest.put("MobileCode", mobileCode);
        send(dataRequest);
        dataRequest.execute();
    }

    // 从服务器获取视频分配的房间ID，视频服务器IP、端口
    public void requestRoomInfo() {
        // A negative ErrorNo is handled on the UI thread, and only when ErrorMessage is present; a
        // reply with a homeid stores the host, port and room and shows message 2.
        requestRoom(cardId, "", new DataCallback() {
            @Override
            public void onSuccess(Object sender, DataPacket request,
                                  final DataPacket response) {
                for (Iterator<Map.Entry<String, DataValue>> iterator = response.fields.entrySet().iterator(); iterator.hasNext(); ) {
                    DataValue value = iterator.next().getValue();
                    Log.e("DealData", String.valueOf(value.type));
                }
                yys = response.getString("yys");
                final String count = response.getString("iCount");
                final int errorNo = response.getInt("ErrorNo");
                final String errorMessage = response.getString("ErrorMessage");
                if (errorNo < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorMessage != null) {
                                waitCount = response.getString("waitcount");
                                // For -100 and -103 a count of "5" shows the queue text with 5
                                // waiting customers, and an empty count shows ErrorMessage
                                // instead; -102 exits with success.
                                if (errorNo == -100 || errorNo == -103) {
                                    if (count != null && count.length() > 0)
                                        showMessage("排队中...\r\n" + count + "位客户正在等待", 4);
                                    else
                                        showMessage(errorMessage, 4);
                                } else if (errorNo == -102) {
                                    exitWithResult();
                                } else
                                    showMessage(errorMessage, 0);
                            }
                        }
                    });
                } else {
                    final String homeid = response.getString("homeid");
                    if (homeid != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorMessage != null) {
                                    showMessage("正在等待视频见证人见证，请稍候......", 0);
                                }
                            }
                        });

                        // A negative parse result such as -1 becomes 0 before the SDK option is
                        // set; any exception from the option call is ignored.
                        int p2pValue = ResourceUtil.parseInt(response.getString("p2p"));
                        if (p2pValue < 0) {
                            p2pValue = 0;
                        }
                        try {
                            AnyChatCoreSDK.SetSDKOptionInt(40, p2pValue);
                        } catch (Exception ex) {
                        }
                        videoHost = response.getString("videoIp");
                        videoPort = response.getInt("Port", 8906);

                        // Once homeId is set, mode-10 ticks stop requesting room info; roomId is
                        // the same value parsed as an int.
                        homeId = homeid;
                        roomId = ResourceUtil.parseInt(homeId);

                        showMessage("", 2);
                    }
                }
            }

            @Override
            public void onFailure(Object sender, DataPacket request, String message) {
                Log.e("DealData", "ErrorMessage=" + message);
            }

        });
    }

    /**
     * Acts only when the server is ready; without a room id it rebuilds the views and polls mode 0
     * up to twice, otherwise it connects with the host from the room reply or the config.
     */
    private void connectServer() {
        if (serverReady) {
            if (roomId < 0 && retryCount < 2) {
                initViews();
                startPolling(0);
                retryCount += 1;
            } else if (roomId < 0 && retryCount >= 2) {
                retryCount = 0;
                showMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
            } else {
                if (videoHost == null || videoHost.length() <= 0) {
                    videoHost = AppSettings.getConfig().getString("tztVideoHost", 0);
                    videoPort = ResourceUtil.parseInt(AppSettings.getConfig().getString("tztVideoPort", 0));
                }
                showMessage("正在连接视频服务器，请稍候.....\r\n视频服务器" + videoHost + ":" + videoPort, 0);
                // The old helper is released and nulled so createVideoHelper builds a new one for
                // this connection.
                if (videoHelper != null) {
                    videoHelper.release();
                }
                videoHelper = null;
                createVideoHelper();
                sdkInitialized = true;
                videoHelper.connect(videoHost, videoPort);
            }
        }
    }

    // 服务器断开的回调
    @Override
    public void onServerClosed(int nType) {
        // Once the video has started, the text says the witness session was stopped; before that
        // it reports a connection failure.
        if (videoStarted) {
            showMessage("您的视频见证已经被中止，请您根据客服提示准备好相关材料后重新登录开户系统完成视频见证。", 0);
        } else {
            showMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
        }
    }

    @Override
    public void onConnected(boolean ok) {
        // After connecting, logs in as "android" plus a random int; the int can be negative,
        // giving names like "android-42".
        if (!ok) {
            showMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
            return;
        }
        showMessage("连接视频服务器成功!", 0);
        Random rand = new Random();
        int i = rand.nextInt();
        videoHelper.login("android" + i, ""); // 登录
    }

    @Override
    public void onLogin(int nType, boolean ok) {
        // Enters the room only when a room id is known and the login succeeded.
        if (roomId < 0) {
            showMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
        } else {
            if (ok) {
                showMessage("连接视频服务器成功!", 0);
                videoHelper.enterRoom(roomId);
                Log.e("videochat", "roomID=" + roomId);
            } else {
                showMessage("连接视频服务器失败,请确保网络正常，重新视频见证！", 0);
            }
        }
    }

    // 有其他用户进入房间回调
    @Override
    public void onUserEnter(int nUserId, int nRoom) {
        // Starts mode-3 polling, which does nothing if another poll task is already scheduled.
        startPolling(3);
    }

    // 监听房间指定用户视频事件回调
    @Override
    public void onUserVideoChanged(int nUserId) {
        // Opens the changed user's video unless the remote video is already open.
        if (!videoHelper.isRemoteOpen()) {
            openRemoteVideo(nUserId);
        }
    }

    // 返回房间用户信息回调
    @Override
    public void onUsersOnline(int[] userArray, int nConnectUserid) {
        // Ignores its arguments and asks the helper for the online users, opening the first one's
        // video.
        if (serverReady) {
            showMessage("等待视频见证人开启视频，请稍候......", 0);
            if (videoHelper != null) {
                int[] userIDArray = videoHelper.getOnlineUsers();
                if (userIDArray != null && userIDArray.length > 0) {
                    openRemoteVideo(userIDArray[0]);
                }

                // userIDArray is logged only when the SDK returned a list.
                if (userIDArray != null) {
                    String useridstring = "userID.length=" + userIDArray.length;
                    for (int useid : userIDArray) {
                        useridstring += (";" + useid);
                    }
                    Log.e("videochat", "userID=" + useridstring);
                }
            }
        }
    }

    public void openRemoteVideo(int userID) {
        // Runs once per session: switches to the video view, opens remote and local video, and
        // replaces any polling with mode 1 so the state is watched during the call.
        if (!videoStarted) {
            videoStarted = true;
            switchView(false);

            videoHelper.openVideo(userID, remoteSurface, -1, localSurface);
            if (pollTimer != null)
                pollTimer.cancel();
            pollTimer = null;
            pollTask = null;
            startPolling(1);
        }
    }

    @Override
    public void onVideoFinished(int nUserId) {
        // Posted to the UI thread because it changes views; during a call it resets, returns to
        // waiting and queries the state in mode 2.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inVideoView) {
                    resetState();
                    switchView(true);
                    showMessage("您的视频见证已经终止，正在查询视频见证状态，请稍候......", 0);
                    queryState(2);
                } else {
                    switchView(true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and asks for confirmation; power only sets the flag that onResume reads
        // and still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            powerKeyPressed = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void confirmExit() {
        // Confirming sends the state-6 request and then exits to the home page; cancelling does
        // nothing.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要返回到开户首页吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logResponse();
                        exitToHome();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Clears every flag and tears down the SDK helper. Each teardown call sits in its own try so
     * one failure, including a null helper, does not skip the rest. roomId is marked unset after
     * leaveRoom is called.
     */
    public void resetState() {

        serverReady = false;
        inVideoView = false;
        sdkInitialized = false;
        videoStarted = false;
        homeId = "";
        // Stopping the poll timer first means no further ticks are scheduled while the helper is
        // torn down.
        onReset();
        try {
            videoHelper.leaveRoom(roomId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        roomId = -1;
        try {
            videoHelper.logout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            videoHelper.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        videoHelper = null;

        // Hides the local preview so it no longer sits above the wait layout.
        if (localSurface != null)
            localSurface.setVisibility(SurfaceView.INVISIBLE);
    }

    @Override
    protected void onReset() {
        // Cancels and nulls the shared timer and task so the next startPolling starts clean.
        if (pollTimer != null)
            pollTimer.cancel();
        pollTimer = null;
        pollTask = null;
        super.onReset();
    }

    @Override
    protected void exitWithResult() {
        resetState();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "0");
        bundle.putString("url", urlTrue);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Clears the session token and returns CHECKSTATUS "1" with the URL from the tztiniturlhtsc
     * setting.
     */
    protected void exitToHome() {
        resetState();
        TztSessionHolder.sessionToken = "";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CHECKSTATUS", "1");
        bundle.putString("url", AppSettings.getString("tztiniturlhtsc", 1));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
