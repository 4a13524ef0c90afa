/*
 * Shows a web page from the "url" extra in the "tztinfoview" container, with a title bar above it
 * and an optional toolbar. onCreate reads the extras, builds the web view, then builds either a
 * parameter-driven or a built-in title bar, and sets the toolbar's visibility. The back key and
 * the page's go-back request both step back through the web view's page history and refresh the
 * title, and close the activity when there is no earlier page. The progress listener drives the
 * spinner on the title bar, or the base activity's loading indicator when there is no title bar.
 * The tztWebView and titleBar fields, inherited from the base activity, are the state these parts
 * share.
 */
package com.zalravel.tzt.android.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.base.TztBaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBarClickListener;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBarView;
import com.zalravel.tzt.android.widget.tools.util.ResourceUtil;
import com.zalravel.tzt.android.widget.web.TztWebView;
import com.zalravel.tzt.android.widget.web.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.web.TztWebViewProgressListener;

import java.util.Map;

public class Activity10061 extends TztBaseActivity
{

	/**
	 * Address opened by createWebView; onCreate reads it from the "url" extra, so it has to be set
	 * before createWebView runs.
	 */
	public String url;
	//是否显示工具栏
	private boolean fullScreen;
	//LinearLayout - tztinfoview
	public LinearLayout container;
	/**
	 * onCreate sets this to one more than the value ResourceUtil.parseInt returns for the
	 * "urltype" extra, or to 1 when that extra is absent or empty.
	 */
	private int urlType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this
				, "tztinfo10061"));

		// 获取Intent
		Intent intent = getIntent();
		// 获取url
		url = intent.getStringExtra("url");
		// fullScreen ends up true unless the "fullscreen" extra is exactly "1"; further down, true
		// makes the toolbar visible and false hides it.
		if(intent.getStringExtra("fullscreen") == null 
				|| !intent.getStringExtra("fullscreen").equals("1"))
		{
			fullScreen = true;
		}else
		{
			fullScreen = false;
		}
		String urltype = intent.getStringExtra("urltype");
		if(urltype != null && urltype.length() > 0)
		{
			urlType = ResourceUtil.parseInt(urltype);
			urlType++;
		}else
		{
			urlType = 1;
		}
		//创建WebView
		if (tztWebView == null)
		{
			// The layout id is looked up by name, and a non-positive id means the layout has no
			// "tztinfoview", in which case neither the web view nor the title bar is built.
			int viewId = ResourceUtil.getViewId(this,"tztinfoview");
			if(viewId > 0)
			{
				container = (LinearLayout) this.findViewById(viewId);
				// The web view is inserted at index 0 first, and the title bar is then also
				// inserted at index 0, so the title bar ends up above the page; swapping these
				// calls would swap the stacking.
				createWebView(container,0);
				// With the session's customTitleBar flag set, the bar is configured from the
				// intent through initTitleParams; otherwise the built-in bar from createTitleBar
				// below is used.
				if (TztSessionHolder.getInstance().customTitleBar)
				{
					initTitleParams(intent);
					//设置标题栏属性
					createParamTitleBar(container);
				} else
					createTitleBar(container);
				// The toolbar is optional: it is only touched when the layout resource defines the
				// id and the view is actually found.
				if(ResourceUtil.getViewId(this, "tzt_toolbar_view") > 0)
				{
					View tztToolBar = findViewById(ResourceUtil.getViewId(this, "tzt_toolbar_view"));
					if(tztToolBar != null)
					{
						if(fullScreen == true)
						{
							tztToolBar.setVisibility(View.VISIBLE);
						}else
						{
							tztToolBar.setVisibility(View.GONE);
						}						
					}
				}		
				
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only the back key is consumed, and it returns true; every other key returns false without
	 * passing through the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(tztWebView != null&& tztWebView.canGoBackPage())
			{
				tztWebView.goBackPage();
				setTitleText(tztWebView.getTitle());
			}else
				finish();
			result = true;
			break;
		}
		return result;
	}

	/**
	 * The left title-bar button closes the activity at once, unlike the back key, which first
	 * walks the page history; right and center clicks do nothing.
	 */
	public TztTitleBarClickListener backListener = new TztTitleBarClickListener() {
		@Override
		public void onLeftViewClick(View view,int length) {
			Activity10061.this.finish();
		}

		@Override
		public void onRightViewClick(View view,int length) {
			
		}

		@Override
		public void onCenterViewClick(View view,int length) {
			
		}
		
	};

	/**
	 * 创建WebView
	 */
	public void createWebView(LinearLayout webViewContainer,int webServerType)
	{
		// 创建WebView
		tztWebView = new TztWebView(
				webViewContainer.getContext());
		// 父布局的界面参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// WebView界面的参数
		layoutParams.weight = 1;
		// Listeners are set before openUrl, so they are already in place when loading begins.
		tztWebView.setTztWebViewProgressListener(progressListener);
		tztWebView.setTztWebViewClientUrlDealListener(webUrlListener);
		// Fill-parent size with weight 1 lets the page take whatever height the container leaves
		// after the title bar and toolbar.
		tztWebView.setLayoutParams(layoutParams);
		tztWebView.openUrl(url);
		webViewContainer.addView(tztWebView, 0);

	}
	/**
	 * 将通知浏览器页面消息处理的监听类设置成一个全局变量
	 */
	public TztWebViewClientUrlDealListener webUrlListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean onGoBack(Map<String,String> param) {
			// Same navigation as the back key. Like the other stub callbacks it returns false;
			// only onDealUrl passes on a computed result.
			if(tztWebView.canGoBackPage())
			{
				tztWebView.goBackPage();
				setTitleText(tztWebView.getTitle());
			}else
				finish();
			return false;
		}

		@Override
		public boolean onOpenPage(String url, Map<String,String> param) {
			return false;
		}

		@Override
		public boolean onResponse(int retCode,String content, Map<String,String> map) {
			return false;
		}

		@Override
		public boolean onAction(String key, String value) {
			return false;
		}

		@Override
		public boolean onOpenActivity(String url, Map<String,String> param) {
			return false;
		}

		@Override
		public boolean onCloseAll() {
			return false;
		}

		@Override
		public boolean onDealUrl(String url, Map<String,String> param) {
			// URL handling is delegated to the activity's handleUrl, and its result becomes this
			// callback's return value.
			return Activity10061.this.handleUrl(url, param);
		}

		@Override
		public boolean onUpdateTitle(String url, Map<String,String> param) {
			// Page-driven title updates apply only when a custom title bar is in use and exists:
			// applyTitleParams refreshes the page title and button fields from param, and those
			// fields are then pushed to the bar in a single call.
			if(TztSessionHolder.getInstance().customTitleBar && titleBar != null)
			{
				Activity10061.this.applyTitleParams(param);
				titleBar.setTitleParams(Activity10061.this
						,pageTitle
						,pageLeftType
						,pageRightType
						, pageLeftText
						, pageRightText
						, pageLeftAction
						, pageRightAction);
			}
			return false;
		}
	};
	/**
	 * 通知WebView页面刷新事件
	 */
	private TztWebViewProgressListener progressListener = new TztWebViewProgressListener()
	{
		@Override
		public void onLoadFailed()
		{
			// Failure and finish are handled the same way: stop the title bar spinner and clear
			// its text, or hide the activity's loading indicator when there is no title bar; any
			// exception is caught and ignored.
			try
			{
				if(titleBar != null)
				{
					titleBar.hideProgress();
					setTitleText("");
				}else
					hideLoading();
			} catch (Exception e)
			{

			}
		}

		@Override
		public void onProgressChanged()
		{
			// Progress and start events both show the spinner, on the title bar if present, else
			// through showLoading.
			if(titleBar != null)
				titleBar.showProgress();
			else
				showLoading();
		}

		@Override
		public void onLoadStarted() {
			if(titleBar != null)
				titleBar.showProgress();
			else
				showLoading();
		}

		@Override
		public void onLoadFinished() {
			try
			{
				if(titleBar != null)
				{
					titleBar.hideProgress();
					setTitleText("");
				}else
					hideLoading();
			} catch (Exception e)
			{

			}
		}
	};



	/**
	 * 重写创建TitleBarView
	 */
	@Override
	public void createTitleBar(LinearLayout titleBarContainer) {
		// The anonymous subclass replaces the bar's view setup: initViews builds the left button,
		// the title text, a hidden 25dp spinner and the right button, and adds them in that order
		// from left to right.
		titleBar = new TztTitleBarView(
				titleBarContainer.getContext()) {
			@Override
			protected void initViews(Context context) {
				this.setGravity(Gravity.CENTER_VERTICAL);
				setBackgroundResource(ResourceUtil.getDrawableId(getContext()
						, "tzt_titlebarbackground"));
				//左侧按钮
				leftButton = new Button(getContext());
				android.widget.LinearLayout.LayoutParams leftparams = new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext()
								, 69), LinearLayout.LayoutParams.WRAP_CONTENT);
				leftButton.setBackgroundColor(Color.WHITE);
				leftButton.setLayoutParams(leftparams);
				leftButton.setGravity(Gravity.CENTER);
				leftButton.setPadding(ResourceUtil.dipToPx(getContext(),10), 0, 0, 0);
				leftButton.setBackgroundResource(0);
				leftButton.setOnClickListener(viewClickListener);
				//右侧按钮
				rightButton = new Button(getContext());
				android.widget.LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext(),69), LinearLayout.LayoutParams.WRAP_CONTENT);
				rightButton.setLayoutParams(rightparams);
				rightButton.setGravity(Gravity.CENTER);
				rightButton.setBackgroundResource(0);
				rightButton.setOnClickListener(viewClickListener);
				titleView = new TextView(getContext());
				android.widget.LinearLayout.LayoutParams centerparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				centerparams.weight = 1;
				centerparams.gravity = Gravity.CENTER;
				titleView.setLayoutParams(centerparams);

				progressBar = new ProgressBar(getContext());
				progressBar.setLayoutParams(new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext(), 25),
						ResourceUtil.dipToPx(getContext(), 25)));

				progressBar.setVisibility(View.INVISIBLE);

				// The type and parameter setters run before the child views are added, using the
				// params the bar already holds.
				setRightViewType(getRightViewParams().getType());
				setLeftViewType(getLeftViewParams().getType());
				setRightViewParam(getRightViewParams());
				setLeftViewParam(getLeftViewParams());
				setTitleViewParam(getTitleViewParam());

				addView(leftButton);
				addView(titleView);
				addView(progressBar);
				addView(rightButton);
			}

			/**
			 * 设置左侧View类型
			 */
			@Override
			public void setLeftViewType(int leftViewType) {
				// Only type 11 is recognised: it sets the short back-button background and the
				// text "返回"; any other type leaves the left params unchanged.
				switch (leftViewType) {
				case 11: {// 返回
					int leftBackSrc = ResourceUtil.getDrawableId(
							getContext(), "tzt_titlebarbtnbackgroundshort");
					getLeftViewParams().setType(leftViewType);
					getLeftViewParams().setBackgroundId(leftBackSrc);
					getLeftViewParams().setText("返回");
				}
				break;
				default:
					break;
				}
			}

		};//创建titleBar
		// The left type is set to 11 before build(), so the back-button params are already stored
		// when build() runs.
		titleBar.setLeftViewType(11);//返回
		titleBar.build();//创建titlebar
		// Left clicks go to backListener, which finishes the activity; right clicks go to
		// rightViewClickListener.
		titleBar.setTztTitleBarLeftViewClickListener(backListener);//添加点击事件
		titleBar.setTztTitleBarRightViewClickListener(rightViewClickListener);//添加点击事件

		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5）

		// The height is 50dp converted by hand: with density 1.5 the bar is (int)(50 * 1.5) = 75
		// pixels tall, and it spans the full width.
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int)(50 * density)));
		titleBarContainer.addView(titleBar, 0);
	}


}
