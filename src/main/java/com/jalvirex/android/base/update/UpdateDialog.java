/*
 * Builds the version update dialog entirely in code, as two stacked panels: a hint panel with the
 * update description and buttons, and a download panel with progress views that starts hidden. The
 * constructor reads the app name, force flag, description and update type from UpdateManager. The
 * buttons call back into it to postpone the update or to start the download task. The getters hand
 * out the live progress and button views so callers can update them. When the update is forced,
 * the postpone buttons and the download panel's button row are left out, and because the dialog
 * cannot be cancelled, it stays open until code dismisses it.
 */
package com.jalvirex.android.base.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;

/**
 * 版本更新dialog
 *
 */
public class UpdateDialog extends Dialog {
	/**
	 * Screen size is read once in the constructor and used for the 90% dialog width and the 60%
	 * cap on description height.
	 */
	private DisplayMetrics mMetrics;
	private TextView mDownloadTitle;
	private TextView mProgressText;
	private ProgressBar mProgressBar;
	private TextView mPercentProgress;
	private TextView mDescription;
	private TextView mCancelDownload;
	private TextView mDownloadDone;
	private TextView mVersionHintTitle;
	private View mVersionHintLayout;
	private View mDownloadLayout;
	private TextView mUpdateNow;
	private TextView mUpdateLater;
	private String mAppName;
	private UpdateManager mUpdateManager;
	/**
	 * Fixed at construction; changing the force flag on UpdateManager later does not rebuild the
	 * buttons.
	 */
	private boolean mIsForce;
	private String mDescriptionText;

	/**
	 * Fully opaque (alpha 0xff) text and bar colors shared by every panel.
	 */
	private static final int TEXT_COLOR = 0xff333333;
	private static final int BACKGROUND = 0xffe3e3e3;
	/**
	 * The download button's label doubles as its state. Its click handler compares the current
	 * text with these constants to choose between restarting and dismissing.
	 */
	public static final String DONE_TEXT_RETRY = "重新下载";
	public static final String DONE_TEXT_DOWNLOAD_FAIL = "下载失败";
	public static final String DONE_TEXT_DOWN_IN_BACKGROUND = "后台下载";
	
	public UpdateDialog(UpdateManager updateManager) {
		// The manager's values are copied before any view is built, because the create methods
		// read mAppName, mIsForce and mDescriptionText.
		super(updateManager.getContext());
		mUpdateManager = updateManager;
		mAppName = updateManager.getAppName();
		mIsForce = updateManager.isForceUpdate();
		mDescriptionText = updateManager.getUpdateDescription();
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(mMetrics);
		// requestWindowFeature must come before setContentView, so it is called before the content
		// is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither the back key nor a tap outside closes the dialog; only the button handlers or
		// the caller dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mVersionHintLayout = createVersionHintView();
		mDownloadLayout = createDownloadView();
		// Starts on the hint panel. The download panel becomes visible through the update-now
		// button or setDownloadMode(true).
		mDownloadLayout.setVisibility(View.GONE);
		container.addView(mVersionHintLayout);
		container.addView(mDownloadLayout);
		// Width is 90% of the screen width, for example 972 px on a 1080 px wide screen, and the
		// height wraps whichever panel is visible.
		setContentView(container, new ViewGroup.LayoutParams(
				(int) (mMetrics.widthPixels * 0.9),
				LayoutParams.WRAP_CONTENT));
		// Listeners are attached last because they bind to buttons created by both create methods.
		setListeners();
	}

	/**
	 * Builds the hint panel: a 60 dp grey title bar, the HTML description, and a 50 dp button row.
	 * It depends on mMetrics and mDescriptionText already being set by the constructor.
	 */
	private View createVersionHintView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout downloadDone = new LinearLayout(getContext());
		downloadDone.setOrientation(LinearLayout.HORIZONTAL);
		downloadDone.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(50)));

		mVersionHintTitle = new TextView(getContext());
		mVersionHintTitle.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(60)));
		mVersionHintTitle.setText("版本更新提示");
		mVersionHintTitle.setTextSize(20);
		mVersionHintTitle.setTextColor(TEXT_COLOR);
		mVersionHintTitle.setGravity(Gravity.CENTER_VERTICAL);
		mVersionHintTitle.setPadding(dpToPx(20), 0, 0, 0);
		mVersionHintTitle.setBackgroundColor(BACKGROUND);
		// Converted once and applied to all four sides of the description.
		int padding = (int) (ScreenUtils.dpToPx(getContext(), 5));
		mDescription = new TextView(getContext());
		mDescription.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The description is parsed as HTML, so markup in the update text is rendered rather than
		// shown literally.
		mDescription.setText(Html.fromHtml(mDescriptionText));
		mDescription.setTextSize(16);
		mDescription.setTextColor(Color.BLACK);
		mDescription
				.setPadding(padding, padding, padding, padding);
		// Height stays between 100 dp and 60% of the screen height, for example at most 1152 px on
		// a 1920 px high screen.
		mDescription.setMinHeight(dpToPx(100));
		mDescription
				.setMaxHeight((int) (mMetrics.heightPixels * 0.6));
		mDescription.setBackgroundColor(Color.WHITE);

		// One params object is shared by both buttons with weight 1 each, so they split equally
		// the row width left beside the divider.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		mUpdateLater = new TextView(getContext());
		mUpdateLater.setLayoutParams(layoutParams);
		mUpdateLater.setText("以后再说");
		mUpdateLater.setGravity(Gravity.CENTER);
		mUpdateLater.setTextSize(18);
		mUpdateLater.setTextColor(TEXT_COLOR);
		mUpdateLater.setBackgroundColor(BACKGROUND);
		View v = new View(getContext());
		v.setLayoutParams(new LayoutParams(
				(int) ScreenUtils.spToPx(getContext(), 1),
				LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(Color.LTGRAY);
		mUpdateNow = new TextView(getContext());
		mUpdateNow.setLayoutParams(layoutParams);
		mUpdateNow.setText("立即下载");
		mUpdateNow.setGravity(Gravity.CENTER);
		mUpdateNow.setTextSize(18);
		mUpdateNow.setTextColor(TEXT_COLOR);
		mUpdateNow.setBackgroundColor(BACKGROUND);
		// 设置是否强制更新
		if (!mIsForce) {
			downloadDone.addView(mUpdateLater);
			downloadDone.addView(v);
		}
		downloadDone.addView(mUpdateNow);

		layout.addView(mVersionHintTitle);
		layout.addView(mDescription);
		layout.addView(downloadDone);
		return layout;
	}

	/**
	 * Builds the download panel: a title with the app name, progress texts and a horizontal bar,
	 * an optional restart tip, and a button row that exists only for non-forced updates.
	 */
	private View createDownloadView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.WHITE);
		LinearLayout downloadDone = new LinearLayout(getContext());
		downloadDone.setOrientation(LinearLayout.HORIZONTAL);
		downloadDone.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(50)));
		downloadDone.setBackgroundColor(BACKGROUND);

		mDownloadTitle = new TextView(getContext());
		mDownloadTitle.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(60)));
		mDownloadTitle.setText(mAppName + "升级");
		mDownloadTitle.setTextSize(20);
		mDownloadTitle.setTextColor(TEXT_COLOR);
		mDownloadTitle.setGravity(Gravity.CENTER_VERTICAL);
		mDownloadTitle.setPadding(dpToPx(20), 0, 0, 0);
		mDownloadTitle.setBackgroundColor(BACKGROUND);

		LinearLayout progressLayout = new LinearLayout(getContext());
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		progressLayout.setPadding(dpToPx(20), dpToPx(10), dpToPx(20),
				dpToPx(10));

		// Shared by the progress text and percent text, giving each a fixed 30 dp height.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(30));
		TextView downloadText = new TextView(getContext());
		downloadText.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		downloadText.setMinHeight(dpToPx(30));
		downloadText.setText("正在下载新版" + mAppName + "...");
		downloadText.setTextSize(18);
		downloadText.setGravity(Gravity.CENTER_VERTICAL);
		downloadText.setTextColor(Color.BLACK);
		downloadText.setBackgroundColor(Color.WHITE);

		mProgressText = new TextView(getContext());
		mProgressText.setLayoutParams(layoutParams);
		mProgressText.setText("已完成：0M/0M");
		mProgressText.setTextSize(18);
		mProgressText.setGravity(Gravity.CENTER_VERTICAL);
		mProgressText.setTextColor(Color.BLACK);
		mProgressText.setBackgroundColor(Color.WHITE);

		// The horizontal style attribute makes this a determinate bar; without it the default
		// style is a spinner.
		mProgressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(25)));
		mProgressBar.setPadding(0, dpToPx(5), 0, dpToPx(5));

		mPercentProgress = new TextView(getContext());
		mPercentProgress.setLayoutParams(layoutParams);
		mPercentProgress.setText("0%");
		mPercentProgress.setTextSize(18);
		mPercentProgress.setGravity(Gravity.CENTER_VERTICAL);
		mPercentProgress.setTextColor(Color.BLACK);
		mPercentProgress.setBackgroundColor(Color.WHITE);

		TextView tip = new TextView(getContext());
		tip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		tip.setText("更新完成后程序将重新启动以完成更新");
		tip.setTextSize(16);
		tip.setTextColor(TEXT_COLOR);
		tip.setBackgroundColor(Color.WHITE);

		// Weight 1 here against weight 2 on the download button gives this button one third and
		// the other two thirds of the space beside the divider. For example, with 900 px free they
		// get 300 px and 600 px.
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		mCancelDownload = new TextView(getContext());
		mCancelDownload.setLayoutParams(lp);
		mCancelDownload.setText("以后再说");
		mCancelDownload.setGravity(Gravity.CENTER);
		mCancelDownload.setTextSize(18);
		mCancelDownload.setTextColor(TEXT_COLOR);
		mCancelDownload.setBackgroundColor(BACKGROUND);

		View v = new View(getContext());
		v.setLayoutParams(new LayoutParams(
				(int) ScreenUtils.dpToPx(getContext(), 1), LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(Color.LTGRAY);

		LinearLayout.LayoutParams lp2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp2.weight = 2;
		mDownloadDone = new TextView(getContext());
		mDownloadDone.setLayoutParams(lp2);
		mDownloadDone.setText(DONE_TEXT_DOWN_IN_BACKGROUND);
		mDownloadDone.setGravity(Gravity.CENTER);
		mDownloadDone.setTextSize(18);
		mDownloadDone.setTextColor(TEXT_COLOR);
		mDownloadDone.setBackgroundColor(BACKGROUND);

		progressLayout.addView(downloadText);
		progressLayout.addView(mProgressText);
		progressLayout.addView(mProgressBar);
		progressLayout.addView(mPercentProgress);

		// The restart tip is added only when the update type is 1.
		if (1 == mUpdateManager.getUpdateType()) {
			progressLayout.addView(tip);
		}

		layout.addView(mDownloadTitle);
		layout.addView(progressLayout);

		// Forced updates get no button row at all, so the panel ends with the progress views and
		// cannot be closed from inside.
		if (!mIsForce) {
			downloadDone.addView(mCancelDownload);
			downloadDone.addView(v);
			downloadDone.addView(mDownloadDone);
			layout.addView(downloadDone);
		}
		return layout;
	}
	
	private View createUpdateH5FilesView(){
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.WHITE);
		
		TextView downloadTitle = new TextView(getContext());
		downloadTitle.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(60)));
		downloadTitle.setText("正在执行更新，请稍候...");
		downloadTitle.setTextSize(20);
		downloadTitle.setTextColor(TEXT_COLOR);
		downloadTitle.setGravity(Gravity.CENTER_VERTICAL);
		downloadTitle.setPadding(dpToPx(20), 0, 0, 0);
		downloadTitle.setBackgroundColor(BACKGROUND);
		
		ProgressBar progressBar = new ProgressBar(getContext(),null,
				android.R.attr.progressBarStyleLarge);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				dpToPx(100)));
		progressBar.setPadding(0, dpToPx(20), 0, dpToPx(20));
		progressBar.setBackgroundColor(Color.WHITE);
		
		TextView tip = new TextView(getContext());
		tip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		tip.setText("更新完成后程序将自动关闭\n您需要重新启动以完成更新");
		tip.setTextSize(16);
		tip.setTextColor(TEXT_COLOR);
		tip.setGravity(Gravity.CENTER);
		tip.setPadding(dpToPx(40), 0, dpToPx(40), 0);
		tip.setBackgroundColor(BACKGROUND);

		layout.addView(downloadTitle);
		layout.addView(progressBar);
		layout.addView(tip);
		return layout;
	}

	/**
	 * Only switches to the download panel. Passing false leaves whichever panel is visible
	 * unchanged.
	 */
	public void setDownloadMode(boolean isDownload) {
		if (isDownload) {
			mDownloadLayout.setVisibility(View.VISIBLE);
			mVersionHintLayout.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		// Shared by the postpone and cancel-download buttons: both dismiss the dialog first and
		// then report the postponement to UpdateManager.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
				mUpdateManager.updateLater();
			}
		};
		mUpdateLater.setOnClickListener(onClickListener);
		mUpdateNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open and swaps to the download panel, so the progress views are
				// visible while the task runs.
				mDownloadLayout.setVisibility(View.VISIBLE);
				mVersionHintLayout.setVisibility(View.GONE);
				mUpdateManager.startDownloadTask();
			}
		});
		mCancelDownload.setOnClickListener(onClickListener);
		mDownloadDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any other label, such as DONE_TEXT_DOWNLOAD_FAIL, makes the click do nothing.
				String msg = mDownloadDone.getText().toString();
				if(DONE_TEXT_RETRY.equals(msg)){
					// A retry leaves the panels as they are, so the download panel stays visible
					// while the task restarts.
					mUpdateManager.startDownloadTask();
				}else if(DONE_TEXT_DOWN_IN_BACKGROUND.equals(msg)){
					UpdateDialog.this.dismiss();
				}
			}
		});
	}

	/**
	 * Casts the converted value to int, dropping any fractional pixel.
	 */
	private int dpToPx(int dp) {
		return (int) ScreenUtils.dpToPx(getContext(), dp);
	}
	
	/**
	 * These return the live views themselves, so changes callers make appear directly in the
	 * dialog and, as with any Android view, must be made on the UI thread.
	 */
	public TextView getProgressText() {
		return mProgressText;
	}

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public TextView getPercentProgress() {
		return mPercentProgress;
	}

	public TextView getDownloadDone() {
		return mDownloadDone;
	}

	public TextView getDescription() {
		return mDescription;
	}

	public TextView getUpdateNow() {
		return mUpdateNow;
	}

}
