/*
 * Runs the startup screen: onCreate schedules showSplash after a delay, sends a version-check
 * request, loads a tiny web view from a settings URL, and starts a thread that copies bundled
 * assets into the app's files directory. The main activity can be opened by the start button, by
 * showSplash when there are no ads and no pending update, by the web view finishing its load, or
 * by the update dialog's cancel button. The started flag is set by openMainActivity and checked by
 * the first three of these. The version reply can set forceUpdate and updateAddress, which hold
 * back the automatic launch and decide what the dialog buttons do.
 */
package com.zalravel.tzt.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.ByteUtil;
import net.DataCallback;
import net.DataPacket;
import net.DataRequest;

import storage.FileUtil;

import com.zalravel.tzt.android.base.TztBaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.widget.TztDialog;
import com.zalravel.tzt.android.widget.tools.util.ActivityLauncher;
import com.zalravel.tzt.android.widget.tools.util.ResourceUtil;
import com.zalravel.tzt.android.widget.viewflow.AdImageAdapter;
import com.zalravel.tzt.android.widget.viewflow.FlowIndicatorView;
import com.zalravel.tzt.android.widget.viewflow.ViewFlow;
import com.zalravel.tzt.android.widget.web.TztWebView;
import com.zalravel.tzt.android.widget.web.TztWebViewProgressListener;
import com.zalravel.zxsckh.android.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.CRC32;

public class TztInitActivity extends TztBaseActivity {
	/**
	 * Delay before showSplash runs: onCreate picks 3000 ms when savedVersionCode matches the
	 * installed version code, otherwise 5000 ms.
	 */
	private int delayMillis = 3000;
	float density;
	/**
	 * Update state filled from the version reply: updateSign is the raw "UpdateSign" value,
	 * updateAddress is the page the dialog's confirm button opens, and errorMessage is the alert
	 * body.
	 */
	String updateSign = "";
	String updateAddress;
	String errorMessage = "";
	private String extraTitle = "";
	private String extraMessage = "";
	private String extraUrl = "";
	private String extraType = "";
	private String extraTag = "";
	File sdcardDir = new File("" + Environment.getExternalStorageDirectory());

	ViewFlow viewFlow;
	/**
	 * Set by openMainActivity; the start button, showSplash and the web view's load-finished
	 * callback check it, so those paths launch the main activity only once between them.
	 */
	boolean started;
	/**
	 * True when UpdateSign is "2"; it blocks the automatic launches and makes either alert button
	 * kill the process.
	 */
	boolean forceUpdate = false;
	boolean showAds = false;
	protected TztWebView webView;
	LinearLayout container;
	/**
	 * Full-screen pixel rectangle, computed lazily on the first ad display and then reused.
	 */
	Rect screenRect = null;
	Button startButton;
	@Override
	protected 
	void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil
				.getLayoutId(this, "tzt_initmain"));
		container = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "tztinitview"));
		// Ads show only while adShowCount is zero or less and at least one ad image exists;
		// showSplash increments the count when it shows them.
		showAds = appSettings.adShowCount<=0 
				&& appSettings.adImages!=null 
				&& appSettings.adImages.length>=1;//是否显示广告
		if(savedVersionCode== getVersionCode(this))
			delayMillis=3000;
		else
			delayMillis=5000;
		int buttonId = ResourceUtil.getViewId(this, "tzt_starttogo");
		if (buttonId>0 ){
			startButton = (Button) findViewById(buttonId);
			if(startButton!=null){
				startButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {

						// The button does nothing once the main activity has been launched.
						if(!started){
							openMainActivity();
						}
					}
				});
			}
		}
	
		
		// The splash step is deferred by delayMillis on a Handler bound to this thread; meanwhile
		// the version request, the web view load and the asset copy all start right away.
		new Handler().postDelayed(new Runnable(){ 
			@Override 
			public void run() { // execute the task 
				showSplash();
				} 
			}, delayMillis); 
		loadServerConfig();
		initWebView(container);
		startAssetCopy();
		
	}
	public void showSplash(){

		if(showAds) { //广告可用
			
			// Container margins are cleared so the ad flow starts at the top-left; the cast
			// requires the container's parent to give it FrameLayout parameters.
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) container.getLayoutParams();
			param.leftMargin = 0;
			param.topMargin = 0;
			container.setLayoutParams(param);
			
			appSettings.adShowCount++;
			if (screenRect == null) {
				DisplayMetrics dm = getApplicationContext().getResources()
						.getDisplayMetrics();
				density = dm.density; //屏幕密度值
				screenRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);//得到整个屏幕的尺寸
			}
			// Indicator strip height is 10dp in pixels, so density 2.0 gives 20.
			int t = (int) (10 * density);
			viewFlow = (ViewFlow) findViewById(ResourceUtil.getViewId(this, "tztviewflow")); //得到 ViewFlow
			// The ViewFlow's tag, or an empty string when it has none, is passed to the adapter as
			// its group id.
			String mainGroupId = viewFlow.getTag() == null ? "" : viewFlow
					.getTag().toString();
			viewFlow.setAdapter(new AdImageAdapter(this,
					appSettings.adImages, screenRect, false, 0,0,
					mainGroupId), 0);//将广告图片显示在ViewFlow上

			viewFlow.setVisibility(View.VISIBLE);
			// The indicator is added only for more than one image with showIndicator on; its top
			// margin of -t pulls it up over the bottom edge of the flow.
			if(appSettings.adImages.length>1&&appSettings.showIndicator){
				FlowIndicatorView indicator = new FlowIndicatorView(
						TztInitActivity.this, density);
				LinearLayout.LayoutParams listlayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, t);
				listlayoutParams.setMargins(0, -t, 0, 0);
				indicator.setLayoutParams(listlayoutParams);//设置指示的界面参数
				viewFlow.setFlowIndicator(indicator);//给viewFlow显示指示
				container.addView(indicator);
			}
		}else{
			// Without ads, the main activity opens unless it was already launched, an update is
			// forced, or an update address arrived, in which case the dialog decides.
			if(!started&&!this.forceUpdate && (updateAddress==null||updateAddress.length()<=0))
				this.openMainActivity();
		}
		
		
	}
	public void loadServerConfig(){
		// The check is skipped when version checking is off or no version URL is configured.
		if(!appSettings.checkVersion||appSettings.getVersionUrl()==null) return;
		DataRequest dataRequest = new DataRequest(appSettings.getVersionUrl(), 2,
				new DataCallback() {
					
					@Override
					public void onError(Object tag, DataPacket requestPacket, String message) {
						// An error only ends the request; startup then continues through the other
						// launch paths.
						appSettings.endRequest();
					}
					
					@Override
					public void onSuccess(Object tag, DataPacket requestPacket, DataPacket responsePacket) {
						appSettings.endRequest();
						int errorNo = responsePacket.getInt("errorNo");
						responsePacket.getString("errorMessage");

						// A negative errorNo discards the whole reply.
						if (errorNo >= 0) {

							// 服务器名称
							String server = responsePacket.getString("Server");
							if (errorNo >= 0&&server!=null&&server.length()>0) {
								if (server != null && server.length() > 0) {
									appSettings.setValue("tztJyHost",
											server);
								}
								appSettings.setServer(server);
							}
							// 获取服务器名称
							server = responsePacket.getString("ServerMR");
							if (errorNo >= 0&&server!=null&&server.length()>0) {
								if (server != null && server.length() > 0) {
									appSettings.setValue("tztJHHost",
											server);
								}
							}
							//更新标志
							String version = responsePacket.getString("UpdateSign");
							// Any non-empty UpdateSign triggers the dialog, and "2" marks the
							// update as forced; Integer.parseInt throws NumberFormatException for
							// a non-numeric value.
							if (version != null && version.length() > 0) {
								updateSign = version;
								errorMessage = responsePacket.getString("ErrorMessage");
								updateAddress = responsePacket.getString("UpdateAddr");
								forceUpdate = updateSign.equals("2");
								postMessageDialog(2,Integer.parseInt(updateSign), "",errorMessage);
							}

						}
					}
				});
		// The app version goes out as "Version", and the request is registered with addRequest
		// before it is sent.
		dataRequest.addParam("Version", appSettings.version);
		addRequest(dataRequest);
		dataRequest.send();
	}
	@Override
	public void showMessageDialog(int type, int flag, String title,
			String message) {
		// No dialog is shown for an empty message, and a missing title becomes "温馨提示".
		if (message == null || message.length() == 0) {
			return;
		}
		String myTitle = "";
		if (title != null && title.length() != 0)
			myTitle = title;
		else
			myTitle = "温馨提示";
		// On the TztDialog path the confirm and cancel handlers are empty, so it neither opens the
		// update address nor launches the main activity.
		if (TztSessionHolder.useTztDialog) {
			new TztDialog(this,
					0, myTitle,
					message,0,
					new TztDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
						}
					}, new TztDialog.CancelListener() {
						@Override
						public void onCancel() {
						}
					});
		} else {
			// The alert body is the errorMessage field set from the version reply, not the message
			// argument.
			AlertDialog alertDialog = new AlertDialog.Builder(TztInitActivity.this)
					.setTitle(myTitle)
					.setMessage(errorMessage)
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Confirm opens updateAddress with ACTION_VIEW; any exception,
									// such as a missing address or no app to handle it, is
									// printed, and a forced update then ends the process.
									try {
										Uri url2 = Uri.parse(updateAddress);
										Intent intent2 = new Intent(
												Intent.ACTION_VIEW, url2);
										startActivity(intent2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if(forceUpdate){
										android.os.Process
										.killProcess(android.os.Process.myPid());
									}
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancel ends the process for a forced update; otherwise it
									// opens the main activity unless ads are showing, which leaves
									// the start button as the way on.
									if(forceUpdate){
										android.os.Process
										.killProcess(android.os.Process.myPid());
									}else{
										if(!showAds){
											openMainActivity();
										}
									}
								}
							}).show();
		}

	}

	/**
	 * 监听按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down exits the whole app and returns false; every other key goes to the
		// superclass handler.
		boolean status = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitApp();
			status = false;
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	public void exitApp() {
		finish();
		// Killing the app's own process after finish ends the whole app, not only this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override
	public void openMainActivity(){
		// started is set before the launch so the guarded paths stop launching again; the
		// "fromintent" extra carries this activity's name to the main activity.
		started = true;
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("fromintent", "TztInitActivity");
		ActivityLauncher.getInstance().launch(MainActivity.class,  map, false);		
	}
	private void initWebView(LinearLayout container) {
		webView = new TztWebView(container.getContext());
		// A 1x1 layout size with weight 1 hosts the page whose address comes from the
		// "tztiniturlhtsc" setting.
		LinearLayout.LayoutParams protocolParams = new LinearLayout.LayoutParams(1,1);
		protocolParams.weight=1;
		webView.setLayoutParams(protocolParams);
		webView.setWebServer(appSettings.getWebServer());
		webView.openUrl(appSettings.getValue("tztiniturlhtsc",1));
		webView.setTztWebViewProgressListener(new TztWebViewProgressListener() {

			@Override
			public void onProgressChanged() {

			}

			@Override
			public void onLoadStarted() {

			}

			@Override
			public void onLoadFinished() {
				// When the page finishes loading, the main activity opens if no ads show, nothing
				// has been launched yet and no forced update is pending.
				if(!showAds && !started && !forceUpdate){
					openMainActivity();
				}

			}

			@Override
			public void onLoadFailed() {
				
			}
		});
		container.addView(webView);

	}
	/**
	 * Copies the "files" asset tree into the app's files directory on a background thread and
	 * appends a CRC32 line for each copied file to CrcMap.dat.
	 */
	class AssetCopyThread extends Thread {
		String assetDir;
		private String placeholder = "";

		@Override
		public void run() {
			try {
				assetDir = TztInitActivity.this.getFilesDir().getAbsolutePath();
				String markkey = appSettings.getValue("tztajaxfiledir",1);
				File markfile = new File(assetDir+"/"+markkey);
				// Copying runs only when the marker file named by the "tztajaxfiledir" setting is
				// absent from the files directory; any exception stops it without a report.
				if(markkey != null && markkey.length() >= 0
						&& !markfile.exists()){
					copyAssets(TztInitActivity.this.getApplicationContext(),"files");
				}
			} catch (Exception e) {

			}

		}

		public void copyAssets(Context context, String path) {
			try {
				// A non-empty listing is treated as a directory and an empty one as a file, so an
				// empty asset directory ends in open failing with an IOException that is printed.
				String fileNames[] = context.getAssets().list(path);//获取assets目录下的所有文件及目录名
				if (fileNames.length > 0) {//如果是目录
					// generate subdirs
					String assetstReb = this.assetDir;
					String phoPath = "";
					// The target path drops the first path segment: "files/js/a.js" maps to
					// assetDir + "/js/a.js", and the top-level "files", which has no slash, maps
					// to assetDir itself.
					if(path.indexOf('/')>=0){
						phoPath = path.substring(path.indexOf('/'));
					}
					File file = new File(assetstReb+phoPath);
					file.mkdirs();
					for (String fileName : fileNames) {
						copyAssets(context, path + "/" + fileName);
					}
				} else {//文件名
					// write out to files dir
					InputStream is = context.getAssets().open(path);
					String assetstReb = this.assetDir;
					String phoPath = "";
					if(path.indexOf('/')>=0){
						phoPath = path.substring(path.indexOf('/'));
					}
					FileOutputStream fos = new FileOutputStream(new File(assetstReb
							+ phoPath));
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					CRC32 crc = new CRC32();
					// Bytes are copied in 1024-byte chunks, and the CRC is updated with the same
					// bytes.
					while ((byteCount = is.read(buffer)) != -1) {
						fos.write(buffer, 0, byteCount);
						crc.update(buffer, 0, byteCount);
					}
					is.close();
					fos.close();
					try{
						// The appended line is the key, an equals sign, the decimal CRC and CRLF,
						// for example /js/a.js followed by = and its checksum; write failures are
						// ignored.
						String  key = path.substring(path.indexOf('/'));
						// The value stored is the CRC32 of the copied file, as an unsigned long.
						long crcvalue = crc.getValue();
						FileUtil.appendFile(TztInitActivity.this.getFilesDir().
								getAbsolutePath() + "/CrcMap.dat", (key+'='+crcvalue+"\r\n").getBytes());
					}catch(Exception e){

					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void startAssetCopy() {
		// Each call starts a new copy thread; onCreate calls it once.
		new AssetCopyThread().start();
	}


}
