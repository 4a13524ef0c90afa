/*
 * Shows one web page in a TztWebView under a custom title bar. onCreate reads the "url" and
 * "pageType" extras and fills the "tztinfoview" container, putting the title bar at index 0 and
 * the web view at index 1. The progress listener shows the title bar spinner while a page loads,
 * then hides it and copies the page title into the bar. The back key, the left title button and
 * the page's own go-back request all run through onKeyDown, which steps back in web history or
 * finishes the activity. A page's request to open a new page starts another instance of this
 * activity with that URL.
 */
package com.zalravel.zxsckh.android.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.tzt.android.activity.TztBaseActivity;
import com.zalravel.tzt.android.common.resource.ResourceUtil;
import com.zalravel.tzt.android.widget.page.navigation.PageNavigator;
import com.zalravel.tzt.android.widget.titlebar.TitleBarClickListener;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBar;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.UrlDealListener;
import com.zalravel.tzt.android.widget.webview.WebViewProgressListener;

import java.util.HashMap;
import java.util.Map;

public class Activity10061 extends TztBaseActivity {

	private String url;
	/**
	 * Handles requests from the loaded page. Only onGoBack and onOpenNewPage return true to claim
	 * the request, and every other callback returns false, so nothing else is handled here.
	 */
	private UrlDealListener urlDealListener = new UrlDealListener() {
		@Override
		public boolean onGoBack(Map<String, String> params) {
			// Going through onKeyDown gives the page the same history-or-finish behaviour as the
			// hardware back key; onKeyDown never reads the event, so null is accepted.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return true;
		}

		@Override
		public boolean onClosePage() {
			return false;
		}

		@Override
		public boolean onSetValue(String key, String value) {
			return false;
		}

		@Override
		public boolean onAction(int actionId, String urlString,
						 Map<String, String> params) {
			return false;
		}

		@Override
		public boolean onLoadUrl(String urlString, Map<String, String> params) {
			return false;
		}

		@Override
		public boolean onSwitchUrl(String urlString, Map<String, String> params) {
			return false;
		}

		@Override
		public boolean onOpenNewPage(String urlString, Map<String, String> params) {
			// The URL is stored under the "url" key, which onCreate of the new instance reads back
			// with getStringExtra.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("url", urlString);
			PageNavigator.getInstance().openPage(Activity10061.class, map, true);
			return true;
		}

		@Override
		public boolean onSystemUrl(String urlString, Map<String, String> params) {

			return false;
		}
	};

	public TitleBarClickListener titleBarClickListener = new TitleBarClickListener() {
		@Override
		public void onLeftViewClick(View v, int i) {
			// The left title button acts like the back key.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}

		@Override
		public void onRightViewClick(View v, int i) {
		}

		@Override
		public void onTitleViewClick(View v, int i) {
		}
	};

	private WebViewProgressListener progressListener = new WebViewProgressListener() {
		@Override
		public void onPageFinished() {
			// Work is posted with runOnUiThread before the title bar and title are touched.
			Activity10061.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Activity10061.this.titleBar != null)
						Activity10061.this.titleBar.hideProgress();

					// The title comes from the loaded document, so it also changes after an error.
					Activity10061.this.showTitle(Activity10061.this.webView.getTitle());
					// onProgressEnd is an empty hook that runs after both a finished load and an
					// error.
					onProgressEnd();
				}
			});
		}

		@Override
		public void onReceivedError() {
			Activity10061.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Activity10061.this.titleBar != null)
						Activity10061.this.titleBar.hideProgress();

					Activity10061.this.showTitle(Activity10061.this.webView.getTitle());
					onProgressEnd();
				}
			});
		}

		@Override
		public void onPageStarted() {
			// showProgress is called at the start and again on every progress update.
			if (Activity10061.this.titleBar != null)
				Activity10061.this.titleBar.showProgress();
		}

		@Override
		public void onProgressChanged() {
			if (Activity10061.this.titleBar != null)
				Activity10061.this.titleBar.showProgress();
		}

		public void onProgressEnd() {
		}
	};

	/**
	 * 线程加载url
	 */
	private Runnable loadUrlTask = new Runnable() {
		@Override
		public void run() {
			// Loopback URLs need the web view's local server, so it is started before openUrl.
			if (url.startsWith("http://127.0.0.1"))
				webView.initLocalServer();
			webView.openUrl(url);
		}
	};
	int pageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of zero or less means "tztinfo10061" was not found, so the "tztmain_htsc"
		// layout is used instead.
		int layout = ResourceUtil.getLayoutId(this, "tztinfo10061");
		if (layout <= 0)
			layout = ResourceUtil.getLayoutId(this, "tztmain_htsc");
		setContentView(layout);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// pageType arrives as a string extra and is turned into an int with ResourceUtil.parseInt.
		pageType = ResourceUtil.parseInt(intent.getStringExtra("pageType"));
		// titleBar is an inherited field, so the views are built only when no title bar exists
		// yet.
		if (titleBar == null) {
			LinearLayout tztInfoViews = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztinfoview"));
			initTitleBar(tztInfoViews);
			initWebView(tztInfoViews);
		}
	}

	private void initWebView(LinearLayout tztInfoViews) {

		webView = new TztWebView(tztInfoViews.getContext());
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 with WRAP_CONTENT height lets the web view take the vertical space left below
		// the title bar.
		layoutParams2.weight = 1;
		webView.setTztWebViewProgressListener(progressListener);
		webView.setTztWebViewClientUrlDealListener(urlDealListener);
		webView.setLayoutParams(layoutParams2);
		// run() is called directly, so loading starts here, before the view is attached.
		loadUrlTask.run();
		tztInfoViews.addView(webView, 1);
	}

	@Override
	public void initTitleBar(LinearLayout tztInfoViews) {
		// An anonymous subclass replaces the left-button setup and builds its own child views.
		titleBar = new TztTitleBar(tztInfoViews.getContext()) {
			/**
			 * BackPress:设置左边TitileButton
			 */
			@Override
			public void setLeftViewType(int type) {
				int color;
				// Only type 11 is handled; any other type leaves the left view parameters
				// unchanged.
				switch (type) {
					case 11: {
						color = ResourceUtil.getDrawableId(getContext(), "tzt_titlebarbtnbackgroundshort");
						getLeftViewParams().setViewType(type);
						getLeftViewParams().setBackgroundId(color);
						getLeftViewParams().setText("返回");
						break;
					}
				}
			}

			@Override
			protected void initViews(Context context) {
				// 16 is Gravity.CENTER_VERTICAL; the 17 used below is Gravity.CENTER.
				this.setGravity(16);
				this.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
						"tzt_titlebarbackground"));
				this.leftButton = new Button(this.getContext());
				LinearLayout.LayoutParams LLP = new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext(),
								69),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				this.leftButton.setBackgroundColor(Color.WHITE);
				this.leftButton.setLayoutParams(LLP);
				this.leftButton.setGravity(17);
				this.leftButton.setPadding(ResourceUtil.dipToPx(getContext(),
						20), 0, 0, 0);
				this.leftButton.setBackgroundResource(0);
				this.leftButton.setOnClickListener(this.viewClickListener);
				this.rightButton = new Button(this.getContext());
				LLP = new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext(),
								69),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				this.rightButton.setLayoutParams(LLP);
				this.rightButton.setGravity(17);
				this.rightButton.setBackgroundResource(0);
				this.rightButton.setOnClickListener(this.viewClickListener);
				this.titleText = new TextView(this.getContext());
				LLP = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				LLP.weight = 1;
				LLP.gravity = 17;
				this.titleText.setLayoutParams(LLP);
				this.progressBar = new ProgressBar(this.getContext());
				this.progressBar.setLayoutParams(new LinearLayout.LayoutParams(
						ResourceUtil.dipToPx(getContext(), 25),
						ResourceUtil.dipToPx(getContext(), 25)));
				this.progressBar.setVisibility(View.INVISIBLE);
				// These setters push the stored view types and parameters onto the views just
				// created, before they are added.
				this.setRightViewType(this.getRightViewParams().getViewType());
				this.setLeftViewType(this.getLeftViewParams().getViewType());
				this.setRightViewParam(this.getRightViewParams());
				this.setLeftViewParam(this.getLeftViewParams());
				this.setTitleViewParam(this.getTitleViewParam());
				// The order of the addView calls sets the left-to-right order: back button, title,
				// spinner, right button.
				this.addView(this.leftButton);
				this.addView(this.titleText);
				this.addView(this.progressBar);
				this.addView(this.rightButton);
			}
		};
		// Type 11 sets the short back background and the "返回" text, and refreshView then applies
		// them to the views.
		titleBar.setLeftViewType(11);
		titleBar.refreshView();
		titleBar.setTztTitleBarLeftViewClickListener(titleBarClickListener);
		titleBar.setTztTitleBarRightViewClickListener(titleBarRightClickListener);
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		float density = dm.density;
		// The height is 50 dp turned into pixels; for example, a density of 2.0 gives 100 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 50));
		titleBar.setLayoutParams(params);
		tztInfoViews.addView(titleBar, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; any other key returns false without calling super.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Stepping back in history loads a different page, so the title is refreshed; with
				// no history left, the activity closes.
				if (webView.canGoBackPage()) {
					webView.goBackPage();
					showTitle(webView.getTitle());
				} else
					finish();
				break;
			default:
				result = false;
				break;
		}
		return result;
	}
}
