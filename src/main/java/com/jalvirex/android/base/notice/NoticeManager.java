/*
 * Fetches a system notice from a configured URL and shows it in a dialog, or shows a toast when
 * the request fails. checkNoticeInfo runs the HTTP call on the application's scheduler, then posts
 * the outcome to mHandler, so the dialog and toasts are created on the thread whose Looper the
 * handler is bound to. One shared instance holds the current Context and a NoticeDialog built for
 * it. getInstance swaps both whenever a different Context is passed.
 */
package com.jalvirex.android.base.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.Results;
import com.jalvirex.adf.invocation.http.DefaultHttpInvoke;
import com.jalvirex.adf.tools.ConfigStore;

/**
 * 功能描述：展示系统公告
 */

public class NoticeManager {

    private CoreApplication mApplication;

    private Context mContext;

    /**
     * Rebuilt whenever getInstance receives a new Context, so the dialog always belongs to the
     * latest caller's window.
     */
    private NoticeDialog mNoticeDialog;

    private final int MSG_SHOW_DIALOG = 0x1000;

    private final int MSG_NET_ERROR = 0x1001;

    private final int MSG_SERVER_ERROR = 0x1002;

    private final int MSG_NO_NOTICE_URL = 0x1003;

    private static NoticeManager sInstance;

    /**
     * Contexts are compared by identity. Passing the same Activity again keeps the existing
     * dialog, while a different one replaces mContext and the dialog; the application from the
     * first call is always kept.
     */
    public static NoticeManager getInstance(CoreApplication application, Context context) {
        if (sInstance == null) {
            sInstance = new NoticeManager(application, context);
        } else if (sInstance.mContext != context) {
            sInstance.mContext = context;
            sInstance.mNoticeDialog = new NoticeDialog(context);
        }
        return sInstance;
    }

    private NoticeManager(CoreApplication application, Context context) {
        mContext = context;
        mApplication = application;
        mNoticeDialog = new NoticeDialog(mContext);
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * constructs the manager. getInstance therefore has to run first on a thread with a Looper,
     * normally the UI thread, for dialogs and toasts to appear there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NET_ERROR:
                    showToast("网络连接异常！系统公告无法显示！");
                    break;

                case MSG_SERVER_ERROR:
                    showToast("服务器异常！系统公告无法显示！");

                    break;

                case MSG_SHOW_DIALOG:
                    // msg.obj is a NoticeBean here, since only the success branch of
                    // checkNoticeInfo sends this code with an object.
                    NoticeBean bean = (NoticeBean) msg.obj;
                    showNoticeDialog(bean);
                    break;

                case MSG_NO_NOTICE_URL:
                    showToast("没有配置系统公告地址！");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 检查系统公告信息
     */
    public void checkNoticeInfo() {
        // 系统公告地址
        String url = ConfigStore.getConfigValue("system", "URL_SYSTEM_INTEGRATION");
        // With no URL configured, nothing is scheduled and the user sees no message.
        if (url != null && !TextUtils.isEmpty(url)) {
            mApplication.getScheduler().start(new CallBack.SchedulerCallBack() {
                @Override
                public void handler(MessageAction action) {
                    // Runs on the scheduler rather than the UI thread, so it only builds messages
                    // and leaves all view work to mHandler.
                    DefaultHttpInvoke httpInvoke = new DefaultHttpInvoke();
                    // 系统公告功能号
                    Parameter parameter = new Parameter();
                    parameter.addParameter("funcNo", "901911");
                    Results results = httpInvoke.invoke(url, parameter, 1);
                    // A null result is treated as a network failure and a non-zero errorCode as a
                    // server failure; only errorCode 0 leads to the dialog.
                    if (results != null) {
                        if (results.errorCode() == 0) {
                            String content = results.getString("content");
                            String title = results.getString("title");
                            String publishTime = results.getString("publishtime");

                            NoticeBean bean = new NoticeBean();
                            bean.setContent(content);
                            bean.setTitle(title);
                            bean.setPublishTime(publishTime);

                            Message msg = mHandler.obtainMessage(MSG_SHOW_DIALOG);
                            msg.obj = bean;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = mHandler.obtainMessage(MSG_SERVER_ERROR);
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = mHandler.obtainMessage(MSG_NET_ERROR);
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 展示系统公告提示
     */
    public void showNoticeDialog(NoticeBean noticeBean) {
        // A dialog still open from an earlier notice is dismissed before its text is replaced and
        // it is shown again.
        if (mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }

        // publishTime is carried by the bean but not shown; only the content and title reach the
        // dialog.
        mNoticeDialog.setContent(noticeBean.getContent());
        mNoticeDialog.setTitle(noticeBean.getTitle());

        mNoticeDialog.show();
    }

    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
