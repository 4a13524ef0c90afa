/*
 * Builds a download progress dialog entirely in code: a title, a size line, a horizontal progress
 * bar, a percent line, and a bottom row with a cancel button and a second button. Both buttons
 * report to the IDownload passed to the constructor. The second button's current text decides what
 * a tap does, so outside code switches its behavior by setting that text to one of the public
 * DONE_TEXT constants through getDownloadDone. Progress is shown by outside code writing to the
 * views returned by the getters, which Android requires to happen on the UI thread.
 */
package com.jalvirex.android.base.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;

public class DownloadDialog extends Dialog {

    private View mDownloadLayout;
    private TextView mDownloadDone;
    private TextView mCancelDownload;
    /**
     * Receives cancel, start and onComplete calls from the two buttons in setListeners.
     */
    private IDownload mDownload;
    public static final String DOWNLOAD_STATUS_FAILED = "下载失败";
    /**
     * The three DONE_TEXT values are matched by exact string equality against the second button's
     * label, so a caller must set exactly one of them for a tap to do anything.
     */
    public static final String DONE_TEXT_RETRY = "重新下载";
    public static final String DONE_TEXT_DOWN_IN_BACKGROUND = "后台下载";
    public static final String DONE_TEXT_COMPLETE = "完成";
    /**
     * ARGB colors with alpha 0xff, so both are fully opaque.
     */
    private static final int BACKGROUND = 0xffe3e3e3;
    private static final int TEXT_COLOR = 0xff333333;
    private TextView mDownloadTitle;
    private DisplayMetrics mMetrics;
    private TextView mProgressText;
    private ProgressBar mProgressBar;
    private TextView mPercentProgress;

    public DownloadDialog(Context context, IDownload iDownload) {
        super(context);
        mDownload = iDownload;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mMetrics = new DisplayMetrics();
        // Fills mMetrics with the display size, which is used only to size the content width
        // below.
        manager.getDefaultDisplay().getMetrics(mMetrics);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, neither the back key nor an outside touch closes the dialog, so
        // only the buttons' handlers dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        mDownloadLayout = createDownloadView();
        rootLayout.addView(mDownloadLayout);
        // Content width is 90% of the screen width, truncated by the int cast: a 1080 px wide
        // screen gives 972 px.
        setContentView(rootLayout, new ViewGroup.LayoutParams((int) (mMetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after createDownloadView, because the listeners are attached to mCancelDownload
        // and mDownloadDone, which are only created there.
        setListeners();
    }

    private View createDownloadView() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setBackgroundColor(Color.WHITE);


        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The bottom button row is a fixed 50 dp tall.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dpToPx(getContext(), 50)));
        layout.setBackgroundColor(BACKGROUND);

        //下载框标题
        mDownloadTitle = new TextView(getContext());
        mDownloadTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dpToPx(getContext(), 60)));
        mDownloadTitle.setText("下载中...");
        mDownloadTitle.setTextSize(20);
        mDownloadTitle.setTextColor(TEXT_COLOR);
        mDownloadTitle.setGravity(Gravity.CENTER_VERTICAL);
        mDownloadTitle.setPadding((int) ScreenUtils.dpToPx(getContext(), 20), 0, 0, 0);
        mDownloadTitle.setBackgroundColor(BACKGROUND);
        //下载进度
        LinearLayout progressLayout = new LinearLayout(getContext());
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressLayout.setPadding(dpToPx(20),dpToPx(10),dpToPx(20),dpToPx(10));

        // One params object is shared by the size and percent lines, so both get the same full
        // width and 30 dp height.
        ViewGroup.LayoutParams rightProgressLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(30));
        //文件大小
        mProgressText = new TextView(getContext());
        mProgressText.setLayoutParams(rightProgressLayoutParams);
        mProgressText.setText("已完成：0M/0M");
        mProgressText.setTextSize(18);
        mProgressText.setGravity(Gravity.CENTER_VERTICAL);
        mProgressText.setTextColor(Color.BLACK);
        mProgressText.setBackgroundColor(Color.WHITE);

        // The horizontal style gives a determinate bar whose progress outside code sets through
        // getProgressBar.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(25)));
        mProgressBar.setPadding(0,dpToPx(5),0,dpToPx(5));
        //进度
        mPercentProgress = new TextView(getContext());
        mPercentProgress.setLayoutParams(rightProgressLayoutParams);
        mPercentProgress.setText("0%");
        mPercentProgress.setTextSize(18);
        mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
        mPercentProgress.setTextColor(Color.BLACK);
        mPercentProgress.setBackgroundColor(Color.WHITE);

        //取消和后台下载
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cancel button takes weight 1 and the second button weight 2, so the width left after
        // the 1 dp divider is split 1:2 between them.
        layoutParams2.weight = 1;
        mCancelDownload = new TextView(getContext());
        mCancelDownload.setLayoutParams(layoutParams2);
        mCancelDownload.setText("取消");
        mCancelDownload.setGravity(Gravity.CENTER);
        mCancelDownload.setTextSize(18);
        mCancelDownload.setTextColor(TEXT_COLOR);
        mCancelDownload.setBackgroundColor(BACKGROUND);
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams((int) ScreenUtils.dpToPx(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT);

        View line = new View(getContext());
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(Color.LTGRAY);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 2;
        mDownloadDone = new TextView(getContext());
        mDownloadDone.setLayoutParams(layoutParams3);
        // The starting label equals DONE_TEXT_DOWN_IN_BACKGROUND, so until outside code changes
        // it, a tap only hides the dialog and the download is left running.
        mDownloadDone.setText("后台下载");
        mDownloadDone.setGravity(Gravity.CENTER);
        mDownloadDone.setTextSize(18);
        mDownloadDone.setTextColor(TEXT_COLOR);
        mDownloadDone.setBackgroundColor(BACKGROUND);
        //添加进度内容
        progressLayout.addView(mProgressText);
        progressLayout.addView(mProgressBar);
        progressLayout.addView(mPercentProgress);

        rootLayout.addView(mDownloadTitle);
        rootLayout.addView(progressLayout);

        layout.addView(mCancelDownload);
        layout.addView(line);
        layout.addView(mDownloadDone);
        rootLayout.addView(layout);
        return rootLayout;
    }

    private void setListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and cancel is then called on the download,
                // whatever state it is in.
                dismiss();
                mDownload.cancel();
            }
        };

        mCancelDownload.setOnClickListener(listener);
        mDownloadDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than the three constants makes the tap do nothing.
                String doneText = mDownloadDone.getText().toString();
                // Retry calls start but neither dismisses the dialog nor changes the label, so the
                // label stays DONE_TEXT_RETRY until outside code updates it.
                if (DONE_TEXT_RETRY.equals(doneText))//下载异常，尝试重试下载
                    mDownload.start();
                else if (DONE_TEXT_DOWN_IN_BACKGROUND.equals(doneText))//后台下载
                    dismiss();
                else if (DONE_TEXT_COMPLETE.equals(doneText)) {//下载完成
                    // onComplete runs before the dialog is dismissed.
                    mDownload.onComplete();
                    dismiss();
                }
            }
        });

    }

    /**
     * Casts the converted float down to int: 10 dp at density 2.75 gives 27.5, which becomes 27
     * px.
     */
    private int dpToPx(int dp){
        return (int)ScreenUtils.dpToPx(getContext(),dp);
    }

    /**
     * The size text view, which outside code rewrites as bytes arrive.
     */
    public TextView getProgressText() {
        return mProgressText;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * The percent text view, which outside code updates along with the progress bar.
     */
    public TextView getPercentProgress() {
        return mPercentProgress;
    }


    /**
     * Setting this view's text to one of the DONE_TEXT constants changes what a tap on it does in
     * setListeners.
     */
    public TextView getDownloadDone() {
        return mDownloadDone;
    }


}
