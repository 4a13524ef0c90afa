/*
 * Hosts a web-based screen: it builds a title bar above a TKWebView, configures the WebView,
 * exposes Java objects to its pages and forwards AppMsg messages into page JavaScript. When local
 * files are switched on, onCreate makes sure a versioned zip of pages is copied from assets into
 * files/www, extracted and then deleted through startTask. After that, loadUrl resolves relative
 * URLs against that directory. A URL requested before extraction finishes is held in mCacheUrl and
 * loaded later by H5FilesReadyCallback. Around soft-keyboard events, a spacer view is added or
 * removed below the WebView, shrinking the WebView when a touch lands near the bottom of the
 * screen.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.basic.BasicJSInterface;
import com.jalvirex.android.app_engine.basic.TKWebView;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.utils.FileUtils;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;
import com.jalvirex.android.base.views.IMELinearLayoutForWeb;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class TKWebActivity extends TKActivity {
    protected TKWebView appView;
    private IMELinearLayoutForWeb mRootLayout;
    private LinearLayout mWebLayout;
    private View mFakeKeyboard;
    private FrameLayout mTitleBar;
    /**
     * Set once the www directory is found non-empty or extraction finishes; loadUrl builds local
     * file paths only after this becomes true.
     */
    private boolean mIsH5FilesReady = false;
    private static final String JS_INTERFACE_NAME = "external";
    private static final String RELEASE_ZIP_NAME = "m.zip";
    private static final String H5_UPDATE_FILE_EXTENSION = ".zip";
    public static final String DIR_H5_FILES = "www";
    public static final String KEY_H5_VERSION = "h5_version";
    /**
     * Gates loadUrl; while it is false, each URL is only stored in mCacheUrl.
     */
    private boolean mIsWebViewReady = true;
    /**
     * Holds only the most recent URL requested before the pages were ready; each later request
     * overwrites it.
     */
    private String mCacheUrl;
    /**
     * Read only once, in onCreate, so setUseLocalFiles must be called before this class's onCreate
     * runs for the asset extraction to happen.
     */
    private boolean mIsUseLocalFiles = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
        
        if(mIsUseLocalFiles) {
	        final int h5Version = PreferencesUtils.getInt(this, KEY_H5_VERSION, -1);
	        final int configVersion = ConfigStore.getIntConfigValue("system", "H5_VERSION");
	        // On first launch the preference is absent (-1), so the configured version is stored;
	        // copyH5FromAssetToFiles reads this preference to choose which asset zip to copy.
	        if (-1 == h5Version){
	            PreferencesUtils.putInt(this, KEY_H5_VERSION, configVersion);
	        }
			// A non-empty www directory counts as ready, so extraction runs only when nothing is
			// there yet.
			if (!checkIfH5FilesExist()){
				startTask(new CallBack.SchedulerCallBack() {
					@Override
					public void handler(MessageAction action) {
						//将程序自带的压缩文件复制到制定位置去
						copyH5FromAssetToFiles();
						// Example: with version 3 the asset m-3.zip becomes files/www/3.zip, is
						// extracted into files/www and is then deleted. If the zip is absent,
						// unzipFiles does nothing and the flag is still set.
						try {
							unzipFiles(TKWebActivity.this, configVersion);
							mIsH5FilesReady = true;
							deleteZipFiles(TKWebActivity.this, configVersion);
							// Passes H5FilesReadyCallback to the action, so any URL cached during
							// extraction gets loaded.
							action.transferAction(0, null, new H5FilesReadyCallback());
						} catch (Exception e) {
							// Reached through the RuntimeException from unzipFiles; the ready flag
							// stays false and the zip is not deleted, so later URLs keep being
							// cached.
							Logger.info("解压失败：" + e.getMessage());
						}
					}
				});
			} else {
				mIsH5FilesReady = true;
			}
        }
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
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
    protected void onNewIntent(Intent newIntent) {
    	super.onNewIntent(newIntent);
    }
    
    /**
     * Creates the www directory if it is missing, then returns true only when it holds at least
     * one entry; a null list also gives false.
     */
    private boolean checkIfH5FilesExist(){
    	File h5Dir = new File(getH5DirPath(this));
		if (!h5Dir.exists()){
			h5Dir.mkdirs();
		}
		String[] list = h5Dir.list();
		return null != list && list.length > 0;
    }
    
    /**
     * Builds the tree root → vertical web layout → (title bar, WebView). The spacer view is
     * created and sized here but attached only in onSoftKeyboardOpen.
     */
    private View createView() {
        // Linear layout for the root view
    	mRootLayout = new IMELinearLayoutForWeb(this);
    	mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    	mRootLayout.setBackgroundColor(Color.WHITE);
        
		mWebLayout = new LinearLayout(this);
    	mWebLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    	mWebLayout.setOrientation(LinearLayout.VERTICAL);
    	mWebLayout.setBackgroundColor(Color.WHITE);

    	mTitleBar = new FrameLayout(this);
    	
        appView = new TKWebView(this);
        mFakeKeyboard = new View(this);
    	mTitleBar.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    	appView.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    	// JavaScript, DOM storage, databases and file access from file: URLs are enabled so pages
    	// loaded from files/www can run and read files next to them.
    	appView.getSettings().setJavaScriptEnabled(true);
    	appView.getSettings().setDomStorageEnabled(true);
    	appView.getSettings().setAllowFileAccess(true);
    	appView.getSettings().setAllowFileAccessFromFileURLs(true);
    	appView.getSettings().setDatabaseEnabled(true);

    	// Every navigation is loaded in this same WebView instead of being handed off to another
    	// app.
    	appView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	view.loadUrl(url);
				return true;
			}
    	});
    	appView.setVerticalScrollBarEnabled(false);
    	mFakeKeyboard.setId(3145730);
    	mFakeKeyboard.setBackgroundColor(Color.WHITE);
		// The 250dp height matches the 250dp used in onSoftKeyboardOpen's offset.
		mFakeKeyboard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Px(250)));
		
    	mWebLayout.addView(mTitleBar);
    	mWebLayout.addView(appView);
    	
    	mRootLayout.addView(mWebLayout, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
		
        return mRootLayout;
    }
    
    /**
     * Acts only when the root layout's touchPoint is within 300dp of the screen bottom; the
     * WebView is then shortened by t and the 250dp spacer is appended below it. Example at 3x
     * density on a 1920px screen with touch y 1500: 420 < 900, so t = 1500 + 150 − (1920 − 750) =
     * 480, and the WebView becomes 480px shorter than mWebLayout.
     */
    protected void onSoftKeyboardOpen(){
        Point mTouchPoint = new Point((int)mRootLayout.touchPoint.x, (int)mRootLayout.touchPoint.y);
    	if(ScreenUtils.getScreenHeight(this) - mTouchPoint.y < dp2Px(300)){
    		int t = (int)(mTouchPoint.y + dp2Px(50) - (ScreenUtils.getScreenHeight(this) - dp2Px(250)));
        	LinearLayout.LayoutParams newLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWebLayout.getHeight() - t);
    		appView.setLayoutParams(newLp);
    		mWebLayout.addView(mFakeKeyboard);
    	}
    }
    
    /**
     * Restores the WebView to full size and detaches the spacer; ViewGroup.removeView does nothing
     * if the spacer is not a child.
     */
    protected void onSoftKeyboardClose(){
    	LinearLayout.LayoutParams newLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	appView.setLayoutParams(newLp);
    	mWebLayout.removeView(mFakeKeyboard);
    }

    /**
     * 到WebView中执行JavaScript代码
     * @param msg
     */
    public void callMessage(AppMsg msg) {
    	// A null msg is ignored and nothing reaches the page.
    	if (msg != null) {
	    	JSONObject message = msg.getMessage();
	    	if(message == null){
	    		message = new JSONObject();
	    	}
	    	// The routing fields are added into the message object itself, so the page receives
	    	// one flat JSON object; if adding them fails, nothing is sent.
	    	try {
				message.put("moduleName", msg.getModuleName());
				message.put("childModuleName", msg.getChildModuleName());
				message.put("funcNo", msg.getMsgId());
			} catch (JSONException e) {
				Logger.info(getClass(), "callMessage 消息转换异常，此消息将被抛弃");
				return;
			}
	    	Log.i("webdebug","------------callMessage: " + message.toString());
	    	// The JSON text is spliced in as a JavaScript object literal, so the page must define
	    	// a global callMessage function.
	    	appView.loadUrl("javascript:callMessage("+message.toString()+")");
    	}
    }

    /**
     * 绑定默认的BasicJSInterface
     * @param bjsi JS回调接口类
     */
    protected void addJavascriptInterface(BasicJSInterface bjsi)
    {
    	// Exposed to pages under the global name external; calls made before appView exists, or
    	// with null, are ignored.
    	if (appView != null && bjsi != null)
    		appView.addJavascriptInterface(bjsi, JS_INTERFACE_NAME);
    }

    /**
     * 自定义绑定
     * @param object
     * @param name
     */
    protected void addJavascriptInterface(Object object, String name)
    {
        if (appView != null && object != null)
            appView.addJavascriptInterface(object, name);
    }
    
    protected void loadUrl(String url) 
    {
    	// Blank URLs are dropped.
    	if (StringUtils.isBlank(url)) return;
    	if (mIsWebViewReady){
    		//由于mIsUseLocalFiles默认为false，故正常情况下都不会进入到h5FilesReady判断
    		if (mIsUseLocalFiles && mIsH5FilesReady){
				StringBuffer path = new StringBuffer();
				path.append("file://").append(getH5DirPath(this)).append(File.separator).append(url);		
				appView.loadUrl(path.toString());
			} else if (!mIsUseLocalFiles) {
				// In remote mode the URL is passed through unchanged.
				appView.loadUrl(url);
			} else {
				mCacheUrl = url;
			}
    	} else {
    		mCacheUrl = url;
    	}
    }

    /**
     * Null children are ignored; each call adds one more child, and the FrameLayout draws them
     * over one another.
     */
    protected void setTitleBar(View child){
    	if (null != child) {
    		mTitleBar.addView(child);
    	}
    }
    
    public FrameLayout getTitleBar(){
		return mTitleBar;
    }

	private static String getFileStoragePlace(Context context){
		return context.getFilesDir().getAbsolutePath();
    }
	
	/**
	 * Uses the version saved by onCreate and copies to the same path that getH5ZipFilePath builds.
	 * A missing asset is only logged, so unzipFiles then finds no zip.
	 */
	private void copyH5FromAssetToFiles(){
		int currentVersion = PreferencesUtils.getInt(this, KEY_H5_VERSION);
		StringBuffer filePath = new StringBuffer();
		filePath.append(getFileStoragePlace(this)).append(File.separator);
		filePath.append(DIR_H5_FILES).append(File.separator);
		filePath.append(currentVersion).append(H5_UPDATE_FILE_EXTENSION);
		// assets中按版本命名的压缩包复制到files/www下
		StringBuffer fromFileName = new StringBuffer();
		fromFileName.append("m-").append(currentVersion).append(H5_UPDATE_FILE_EXTENSION);
		try {
			FileUtils.copyAssetFile(this, fromFileName.toString(), filePath.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(getClass(), "H5文件包不存在：" + fromFileName.toString());
		}
	}

    /**
     * Extracts into files/www only if the versioned zip exists; an IOException is rethrown as an
     * unchecked exception so the caller sees the failure.
     */
    public static void unzipFiles(Context context, int h5Version) {
    	String filePath = getH5ZipFilePath(context, h5Version);
    	File zipFile = new File(filePath);
    	if (zipFile.exists()) {
			try {
				FileUtils.unzipFile(zipFile, getH5DirPath(context));
			} catch (IOException e) {
				throw new RuntimeException("解压" + h5Version + "版本的压缩包文件失败");
			}
		}
	}
    
    /**
     * Removes the zip after extraction; a missing file is a no-op, and the result of delete is not
     * checked.
     */
    public static void deleteZipFiles(Context context, int h5Version) {
    	String filePath = getH5ZipFilePath(context, h5Version);
    	File zipFile = new File(filePath);
    	if (zipFile.exists()) {
    		zipFile.delete();
		}
	}  
    
    /**
     * Deletes only the subdirectories of files/www, so top-level files, including any zip, stay. A
     * missing directory gives a null list, and then nothing happens.
     */
    public static void deleteUnzippedFiles(Context context){
    	File file = new File(getH5DirPath(context));
    	String[] arr = file.list();
    	if (arr != null && arr.length > 0) {
    		for (int i = 0; i < arr.length;i++) {
				File dir = new File(file, arr[i]);
				if (dir.isDirectory()) {
					FileUtils.deleteFile(dir.getAbsolutePath());
				}
			}
		}
    }

	/**
	 * Example: version 3 gives <filesDir>/www/3.zip.
	 */
	public static String getH5ZipFilePath(Context context, int version){
    	StringBuffer zipFilePath = new StringBuffer();
    	zipFilePath.append(getFileStoragePlace(context)).append(File.separator);
    	zipFilePath.append(DIR_H5_FILES).append(File.separator);
    	zipFilePath.append(version).append(H5_UPDATE_FILE_EXTENSION);
    	return zipFilePath.toString();
    }
    
    public static String getH5DirPath(Context context){
    	StringBuffer h5Dirpath = new StringBuffer();
    	h5Dirpath.append(getFileStoragePlace(context)).append(File.separator);
    	h5Dirpath.append(DIR_H5_FILES);
    	return h5Dirpath.toString();
    }
    
    /**
     * The cast truncates the converted value toward zero.
     */
    protected int dp2Px(int dp){
    	return (int)ScreenUtils.dpToPx(this, dp);
    }

	public void setUseLocalFiles(boolean localFiles) {
		this.mIsUseLocalFiles = localFiles;
	}
    
    /**
     * As an inner class it reads the activity's mCacheUrl; by the time it runs, mIsH5FilesReady is
     * true, so loadUrl takes the file-path branch.
     */
    class H5FilesReadyCallback implements CallBack.MessageCallBack {

		@Override
		public void handler(Context context, int what, Bundle data) {
			if (!StringUtils.isBlank(mCacheUrl) && mIsWebViewReady) {
				loadUrl(mCacheUrl);
			}
		}

	}
}
