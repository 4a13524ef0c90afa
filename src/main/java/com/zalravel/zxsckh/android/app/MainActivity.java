/*
 * Hosts a web-based account-opening flow in a TztWebView and answers the page's requests through
 * listener objects for progress, URL actions, signing, certificates, photos and video. For a
 * certificate request, a stored key-store entry plus a non-empty signature means the success page
 * loads. Otherwise a key pair is generated, a P10 request is built and sent as request 40901, and
 * the returned certificate is imported. The certificate's serial, DN and usid are then saved in
 * private preferences under keys suffixed with keyIndex. Callbacks share state through currentUrl,
 * which loadUrlRunnable and showPageRunnable load on the UI thread; pendingState decides whether
 * showPageRunnable acts. Photo and video screens report back through onActivityResult, which saves
 * the picture or follows the returned URL.
 */
package com.zalravel.zxsckh.android.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import network.DataCallback;
import network.DataPacket;
import network.DataRequest;
import network.DataValue;

import com.cert.sdk.core.CertException;
import com.cert.sdk.core.CertManager;
import com.zalravel.tzt.android.base.TztBaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.res.util.ResourceUtil;
import com.zalravel.tzt.android.widget.PictureUtil;
import com.zalravel.tzt.android.widget.activity.launcher.ActivityLauncher;
import com.zalravel.tzt.android.widget.server.LocalServer;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBar;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBarLeftViewClickListener;
import com.zalravel.tzt.android.widget.titlebar.TztTitleBarRightViewClickListener;
import com.zalravel.tzt.android.widget.webview.TztWebView;
import com.zalravel.tzt.android.widget.webview.TztWebViewAudioListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewCERRequestListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewClientUrlDealListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewProgressListener;
import com.zalravel.tzt.android.widget.webview.TztWebViewRequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends TztBaseActivity {

	/**
	 * Root layout: initTitleBar adds the title bar and initWebView then adds the web view below
	 * it; onTakePhoto also uses it as the anchor for the photo dialog.
	 */
	LinearLayout contentLayout;
	/**
	 * Next page to show; set by the certificate callbacks, onTakePhoto, onActivityResult and the
	 * goBack dialog, and read by the two runnables and after a photo is saved.
	 */
	private String currentUrl;
	/**
	 * Path returned by takePhoto; onActivityResult reads it to load the bitmap, measure the file
	 * and copy it.
	 */
	private String capturedImagePath;
	/**
	 * Destination name for a saved picture, taken from the page URL's "val" parameter or from the
	 * "val" entry of the event map.
	 */
	private String saveFileName;
	private CertManager certHelper;
	/**
	 * Certificate request text from createP10 with line breaks and spaces removed; it is sent as
	 * the "p10" parameter and cleared after a successful import.
	 */
	private String p10Request;
	private final String defaultPassword = "123456";
	/**
	 * Suffix that buildPrefKey appends to every preference key; onCreate moves it to the last
	 * index that has a stored key-store entry.
	 */
	private int keyIndex = 0;
	/**
	 * Cached by buildCertDn on its first call, so later calls return the same DN whatever card id
	 * they pass.
	 */
	private String certDn = "";
	/**
	 * Millisecond timestamp taken once per activity instance and sent as "tranid" with each
	 * certificate request.
	 */
	private String tranId = System.currentTimeMillis() + "";
	private final String keyStorePwdKey = "KeyStorePwd";
	/**
	 * showPageRunnable reloads only while this is 0 or more; the certificate callbacks set it to 0
	 * and the goBack confirmation sets it back to -1.
	 */
	private int pendingState = -1;// 0：证书导入中，-1：正常

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before views are looked up; "tztmainview" must exist in it or
		// contentLayout is null.
		setContentView(ResourceUtil.getLayoutId(this, "tztmain_htsc"));
		try {

			// A CertException from either call is only printed; the activity goes on to build its
			// views.
			certHelper = new CertManager(getApplicationContext(), this);
			CertManager.init("com.koalii");

		} catch (CertException e) {
			e.printStackTrace();
		}

		// Counts saved certificate slots: each pass builds keys with the current keyIndex suffix
		// and tries type "0", then "1". Example: entries exist only for suffixes _0 and _1, so the
		// loop reaches keyIndex 2, finds nothing and breaks, and the step below brings it back to
		// 1.
		while (true) {
			String pwd = this.getPrefString(this.buildPrefKey(keyStorePwdKey, "0"));
			if (pwd == null || pwd.length() <= 0) {
				pwd = this.getPrefString(this.buildPrefKey(keyStorePwdKey, "1"));
			}
			if (pwd != null && pwd.length() > 0) {
				keyIndex++;
			} else {
				break;
			}
		}
		if (keyIndex > 0) {// 回到最后一个已保存证书的序号，以便找到已有证书
			keyIndex--;
		}

		String scheme = this.getIntent().getScheme();
		String data = this.getIntent().getDataString();
		contentLayout = (LinearLayout) this
				.findViewById(ResourceUtil.getId(this, "tztmainview"));
		// Title bar is added first, so it sits above the web view that initWebView adds next.
		initTitleBar(contentLayout);
		initWebView(contentLayout);
	}

	@Override
	public String buildPrefKey(String key, String type) {// 追加证书序号，区分不同证书，避免重名
		String result = super.buildPrefKey(key, type);
		result = result + "_" + keyIndex;
		return result;
	}

	@Override
	public void onPhotoMenuSelected(int type, int menuType) {
		// Type 1 is the front picture and 3 the back picture, matching what onTakePhoto passes to
		// the dialog; any other type is ignored. Menu choice 0 opens the camera and keeps the file
		// path it returns, and 1 picks an existing photo.
		if (type == 1
				|| type == 3) {
			if (menuType == 0) {
				capturedImagePath = takePhoto(type, capturedImagePath);
			} else if (menuType == 1) {
				pickPhoto();
			}
		}
	}

	/**
	 * Signing data for the web page; each value is read from preferences under the key for the
	 * given certificate index.
	 */
	private TztWebViewRequestListener requestListener = new TztWebViewRequestListener() {

		// Delegates to signData, so the result is null when the input is null or signing fails.
		@Override
		public String getSignedData(String data, String certIndex) { // 从开户接口端获得二次签名的信息
			return signData(data, certIndex);
		}

		@Override
		public String getCertSn(String certIndex) { // 返回签名证书的序列号
			return getPrefString(buildPrefKey("cert_sn", certIndex));
		}

		@Override
		public String getCertDn(String certIndex) { // 返回签名证书的DN信息

			return getPrefString(buildPrefKey("cert_dn", certIndex));
		}

		// Fixed type flags plus the stored DN, serial and usid; a missing stored value comes back
		// as an empty string because getPrefString defaults to "".
		@Override
		public Map<String, String> getSignParams(String certIndex) { // 返回签名的类型等信息
			Map<String, String> signMap = new HashMap<String, String>();
			signMap.put("sign_type", "1");
			signMap.put("jy_type", "1");
			signMap.put("channel", "2");
			signMap.put("cert_dn",
					getPrefString(buildPrefKey("cert_dn", certIndex)));
			signMap.put("cert_sn",
					getPrefString(buildPrefKey("cert_sn", certIndex)));
			signMap.put("usid", getPrefString(buildPrefKey("usid", certIndex)));
			return signMap;

		}

		@Override
		public String getExtraData(String ret) {
			return null;
		}

		@Override
		public String getData(String ret) {
			return null;

		}

	};

	/**
	 * Certificate workflow driven by the web page: check, then apply if needed, then request and
	 * import.
	 */
	public TztWebViewCERRequestListener cerRequestListener = new TztWebViewCERRequestListener() {

		@Override
		public void onCheckCertificate(int reqID, String data,
				Map<String, String> extraInfo) {
			// Setting 0 lets showPageRunnable reload the page chosen below.
			pendingState = 0;
			// Keys are looked up in lowercase ("cardid", "fullname", "mobileno"), so the map must
			// carry lowercase keys; the value is also stored in the inherited CardId field.
			String cardId = extraInfo.get("CardId".toLowerCase());
			CardId = cardId;
			String failedUrl = extraInfo.get("urlfalse");
			String successUrl = extraInfo.get("urltrue");
			// A missing or empty certificate index falls back to "0".
			String certIndex = extraInfo.get("tztcerttype");
			if (certIndex == null || certIndex.length() <= 0) {
				certIndex = "0";
			}
			String pwd = getPrefString(buildPrefKey(keyStorePwdKey, certIndex));
			// Success needs both a stored key-store entry and a non-empty signature over the
			// request id; the signature is computed twice here. If either is missing, a new
			// certificate is applied for.
			if (pwd != null && pwd.length() > 0
					&& requestListener.getSignedData(reqID + "", certIndex) != null
					&& requestListener.getSignedData(reqID + "", certIndex).length() > 0) {
				currentUrl = successUrl;
				MainActivity.this.runOnUiThread(showPageRunnable);
			} else {
				onApplyCertificate(reqID, data, extraInfo);
			}
		}

		@Override
		public void onApplyCertificate(int reqID, String data,
				Map<String, String> extraInfo) {
			// Unlike the check path, this starts the title bar progress indicator before any work.
			pendingState = 0;
			if (MainActivity.this.webView.getTztWebViewProgressListener() != null) {
				MainActivity.this.webView.getTztWebViewProgressListener()
						.onLoadStarted();
			}
			String cardId = extraInfo.get("CardId".toLowerCase());
			CardId = cardId;

			String failedUrl = extraInfo.get("urlfalse");
			String successUrl = extraInfo.get("urltrue");
			String certIndex = extraInfo.get("tztcerttype");
			if (certIndex == null || certIndex.length() <= 0) {
				certIndex = "0";
			}
			// A card id is required; without one a message is shown and the failure page loads.
			if (cardId != null && cardId.length() > 0) {
				// The value written is the key string itself; any non-empty value here is what
				// onCreate and onCheckCertificate treat as an existing slot.
				putPrefString(buildPrefKey(keyStorePwdKey, certIndex),
						buildPrefKey(keyStorePwdKey, certIndex));
				try {
					// The key pair must be generated before createP10, which builds the request
					// for it with the DN from buildCertDn.
					certHelper.generateKeyPair();
					certDn = buildCertDn(cardId);
					p10Request = certHelper.createP10(certDn);
					// "\r\n" is removed before single "\n" so no stray carriage returns remain;
					// spaces go too, leaving one continuous string.
					p10Request = p10Request.replace("\r\n", "");
					p10Request = p10Request.replace("\n", "");
					p10Request = p10Request.replace(" ", "");
					// Runs only when key generation and P10 creation succeeded; a CertException
					// skips it and loads the failure page instead.
					requestCertificate(reqID, data, extraInfo);
				} catch (CertException e) {
					currentUrl = failedUrl;
					MainActivity.this.runOnUiThread(showPageRunnable);
					Toast.makeText(MainActivity.this.getApplicationContext(),
							"生成p10失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				MainActivity.this.showMessageDialog(1, 0, "",
						"身份证号不能为空！");
				currentUrl = failedUrl;
				MainActivity.this.runOnUiThread(showPageRunnable);
			}
		}

		/**
		 * 请求证书链接的方法
		 */
		public void requestCertificate(int reqID, String data,
				Map<String, String> extraInfo) {
			// Final copies so the response callback below can use them.
			final String cardId = extraInfo.get("CardId".toLowerCase());
			final String failedUrl = extraInfo.get("urlfalse");
			final String successUrl = extraInfo.get("urltrue");
			final String certIndex = extraInfo.get("tztcerttype");
			String fullName = extraInfo.get("fullName".toLowerCase());
			String mobileNo = extraInfo.get("MobileNo".toLowerCase());
			// The session mobile number is filled from the page only when it is still empty.
			if (TztSessionHolder.mobileNo == null
					|| TztSessionHolder.mobileNo.equals("")) {
				TztSessionHolder.mobileNo = mobileNo;
			}
			if (MainActivity.this.webView.getTztWebViewProgressListener() != null) {
				MainActivity.this.webView.getTztWebViewProgressListener()
						.onLoadStarted();
			}
			// Function 40901 with the callback below; every page change from the callback goes
			// through runOnUiThread.
			DataRequest sendDataPack = new DataRequest(
					appSettings.getConnection(), 40901,
					new DataCallback() {

						@Override
						public void onError(Object tag, DataPacket sender,
								String errorMessage) {

							currentUrl = failedUrl;
							MainActivity.this.runOnUiThread(showPageRunnable);

						}

						@Override
						public void onResult(Object tag, DataPacket sender,
								DataPacket data) {

							// Logs the name of every value in the response under the "DealData"
							// tag.
							for (Map.Entry<String, DataValue> entry : data.values
									.entrySet()) {
								DataValue d = entry.getValue();
								Log.e("DealData", d.name);
							}

							// A negative errorNo shows the server's ErrorMessage and loads the
							// failure page.
							if (data.getInt("errorNo") < 0) {
								MainActivity.this.showMessageDialog(
										1,
										0, "",
										data.getString("ErrorMessage"));
								currentUrl = failedUrl;
								MainActivity.this.runOnUiThread(showPageRunnable);
							} else {

								// Certificate text comes from "grid", or from "grid0" when "grid"
								// is empty.
								String userSignCer = data.getString("grid");
								if (userSignCer == null
										|| userSignCer.length() <= 0) {
									userSignCer = data.getString("grid0");
								}
								String cert_sn = data.getString("cert_sn");
								String cert_dn = data.getString("cert_dn");

								if (userSignCer != null
										&& userSignCer.length() > 0) {

									String pwd = MainActivity.this
											.getPrefString(buildPrefKey(keyStorePwdKey,
													certIndex));
									String usid = cardId;

									// When the text contains "Customers", only the body between
									// the BEGIN and END CERTIFICATE markers after it is kept.
									// Example: "x Customers -----BEGIN CERTIFICATE-----AB
									// C-----END CERTIFICATE-----" gives "AB C", and the step below
									// makes it "ABC". Without "Customers" the whole text is used.
									String begin = "Customers";
									int index = userSignCer.indexOf(begin);
									if (index >= 0) {
										String tmp = userSignCer
												.substring(
														index,
														userSignCer.length());
										String beginCert = "-----BEGIN CERTIFICATE-----";
										index = tmp.indexOf(beginCert);

										String endCert = "-----END CERTIFICATE-----";
										userSignCer = tmp
												.substring(
														index
																+ beginCert
																		.length(),
														tmp.indexOf(endCert));

									}
									userSignCer = userSignCer.replace("\r\n",
											"");
									userSignCer = userSignCer.replace("\n", "");
									userSignCer = userSignCer.replace(" ", "");
									// Import happens first; the serial, DN and usid are stored
									// only if it succeeds, and a failure leaves them unchanged and
									// picks the failure page.
									try {
										certHelper.importCertificate(userSignCer);
										MainActivity.this.putPrefString(buildPrefKey("cert_sn", certIndex),
												cert_sn);
										MainActivity.this.putPrefString(buildPrefKey("cert_dn", certIndex),
												cert_dn);
										MainActivity.this.putPrefString(buildPrefKey("usid", certIndex),
												usid);
										// Clearing the request marks it as used once the
										// certificate is in place.
										p10Request = "";
										currentUrl = successUrl;
									} catch (CertException e) {
										currentUrl = failedUrl;
										MainActivity.this
												.showMessageDialog(1,
														0,
														"",
														"导入证书失败");
									}
								} else {
									MainActivity.this
											.showMessageDialog(1,
													0, "",
													data.getString("ErrorMessage"));
									currentUrl = failedUrl;
								}
								// Loads whichever page the branches above chose, once for both the
								// import and no-certificate cases.
								MainActivity.this.runOnUiThread(showPageRunnable);
							}
							// Outside the error check, so progress stops for every response that
							// reaches onResult.
							if (MainActivity.this.webView
									.getTztWebViewProgressListener() != null) {
								MainActivity.this.webView
										.getTztWebViewProgressListener().onLoadFinished();
							}
						}
					});
			// The "dn" value comes from the cached certDn, the same DN the P10 was built with.
			sendDataPack.setParam("CardId", cardId);

			sendDataPack.setParam("p10", p10Request);
			sendDataPack.setParam("dn", buildCertDn(cardId));
			sendDataPack.setParam("tranid", tranId);
			sendDataPack.setParam("fullname", fullName);
			sendDataPack.setParam("mobileno", mobileNo);
			// prepareRequest runs after all parameters are set and before send.
			prepareRequest(sendDataPack);
			sendDataPack.send();

		}

	};

	/**
	 * Video, audio and photo events raised by the web page.
	 */
	private TztWebViewAudioListener audioListener = new TztWebViewAudioListener() {

		@Override
		public boolean onStartVideo(int type, String extra1,
				Map<String, String> paras) {
			// Ignores repeat calls within one second: with lastRequestTime at 5000 ms, a call at
			// 5600 ms or exactly 6000 ms does nothing, and one at 6001 ms starts a video screen.
			if (System.currentTimeMillis() - lastRequestTime > 1000) {
				lastRequestTime = System.currentTimeMillis();

				// Copies the page values under the names the video screen expects, for example
				// "mobileno" becomes "MobileCode".
				Map<String, String> params = new HashMap<String, String>();
				params.put("MobileCode", paras.get("MobileNo".toLowerCase()));
				params.put("CardId", paras.get("CardId".toLowerCase()));
				params.put("apptype", paras.get("apptype".toLowerCase()));
				params.put("userid", paras.get("userid".toLowerCase()));
				params.put("fullname", paras.get("fullName".toLowerCase()));
				params.put("urlfalse", paras.get("urlfalse"));
				params.put("urltrue", paras.get("urltrue"));
				params.put("tztvideourl", paras.get("tztvideourl".toLowerCase()));
				params.put("tztvideoport", paras.get("tztvideoport".toLowerCase()));
				// "1".endsWith(v) holds only for "1" or "", and the empty case is already caught,
				// so type "1" opens TztSingleSelfVideoActivity and any other value the default
				// video activity. Request code 102 is handled in onActivityResult.
				if (paras.get("tztvideotype".toLowerCase()) == null || paras.get("tztvideotype".toLowerCase()).length() < 1) {
					ActivityLauncher.getInstance().startForResult(TztAnyChatVideoActivity.class, params, true, 102);
				} else if ("1".endsWith(paras.get("tztvideotype".toLowerCase()))) {
					ActivityLauncher.getInstance().startForResult(TztSingleSelfVideoActivity.class, params, true, 102);
				} else {
					ActivityLauncher.getInstance().startForResult(TztAnyChatVideoActivity.class, params, true, 102);
				}
			}

			// Returns false even when a video screen was started.
			return false;
		}

		@Override
		public boolean onAudioEvent(int type, String extra1,
				Map<String, String> paras) {
			return false;
		}

		// Example: a 4-byte array gives Volume "4" and ContactID from bytesToInt over the same
		// bytes.
		@Override
		public Map<String, String> getAudioInfo(byte[] extra1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("Volume", extra1.length + "");
			params.put("ContactID", bytesToInt(extra1) + "");
			return params;
		}

		@Override
		public boolean onTakePhoto(int type, String extra1,
				Map<String, String> paras) {
			// URL type "3" marks the back picture; currentUrl is overwritten here and reloaded
			// after the photo is saved.
			currentUrl = paras.get("url");
			boolean isBackPic = "3".equals(getUrlParam(currentUrl, "type"));
			if (currentUrl != null && currentUrl.length() > 0) {
				saveFileName = getUrlParam(currentUrl, "val");
			}
			// Falls back to the event map's "val" when the URL has none.
			if (saveFileName == null || saveFileName.length() < 1) {
				saveFileName = paras.get("val");
			}
			// Appends the file name so the reloaded page sees it. Example: "p?type=1" with name
			// "a.jpg" becomes "p?type=1&val=a.jpg"; a URL that already has val gets a second one.
			if (currentUrl != null && currentUrl.length() > 0) {
				currentUrl = currentUrl + "&" + "val" + "=" + saveFileName;
			}
			// Passes 3 or 1, which onPhotoMenuSelected later receives as its type.
			showPhotoDialog(contentLayout, isBackPic ? 3
					: 1);
			return true;
		}

	};

	/**
	 * Every callback posts to the UI thread: loading and start show the spinner, stop and finish
	 * hide it and copy the page title into the title bar.
	 */
	private TztWebViewProgressListener progressListener = new TztWebViewProgressListener() {

		@Override
		public void onLoading() {
			MainActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.this.titleBar.showProgress();
				}
			});
		}

		@Override
		public void onLoadStarted() {
			MainActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.this.titleBar.showProgress();
				}
			});
		}

		@Override
		public void onLoadStopped() {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleBar.hideProgress();
					setTitleText(webView.getTitle());
				}
			});
		}

		@Override
		public void onLoadFinished() {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleBar.hideProgress();
					setTitleText(webView.getTitle());
				}
			});
		}

	};

	/**
	 * Creates the web view, attaches all listeners, then loads the first page.
	 */
	private void initWebView(LinearLayout parentLayout) {
		webView = new TztWebView(
				parentLayout.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the web view take the height left below the title bar.
		lp.weight = 1.0f;
		webView.setLayoutParams(lp);
		// Listeners and the web server are attached before loadUrl so the first page's events
		// reach them.
		webView.setTztWebViewClientUrlDealListener(urlDealListener);
		webView.setTztWebViewProgressListener(progressListener);
		webView.setTztWebViewRequestListener(requestListener);
		webView.setTztWebViewAudioListener(audioListener);
		webView.setTztWebViewCERRequestListener(cerRequestListener);
		webView.setWebServer(appSettings.getWebServer());
		// An "url" intent extra wins; otherwise the configured "tztiniturlhtsc" address is loaded.
		currentUrl = getIntent().getStringExtra("url");
		if (currentUrl != null && currentUrl.length() > 0) {
			webView.loadUrl(currentUrl);
		} else {
			String inturl = appSettings.getAddress("tztiniturlhtsc",
					1);
			webView.loadUrl(inturl);
		}
		webView.setBackgroundColor(-13092808);
		parentLayout.addView(webView);
	}

	@Override
	public void initTitleBar(LinearLayout parentLayout) {
		// Anonymous subclass that lays out a left button, title, spinner and right button, and
		// maps left button types to drawables and captions.
		titleBar = new TztTitleBar(
				parentLayout.getContext()) {

			@Override
			protected void initLayout(Context context) {
				this.setGravity(Gravity.CENTER_VERTICAL);
				this.setBackgroundResource(ResourceUtil.getDrawableId(
						this.getContext(), "tzt_titlebarbackground"));

				// 69 dp wide with 20 dp left padding, sized in pixels through dip2px.
				leftButton = new Button(this.getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ResourceUtil.dip2px(this.getContext(), 69),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				leftButton.setBackgroundColor(Color.WHITE);
				leftButton.setLayoutParams(lp);
				leftButton.setGravity(Gravity.CENTER);
				leftButton.setPadding(ResourceUtil.dip2px(this.getContext(),
						20), 0, 0, 0);
				leftButton.setBackgroundResource(0);
				leftButton.setOnClickListener(this.clickListener);

				rightButton = new Button(this.getContext());
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						ResourceUtil.dip2px(this.getContext(), 69),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				rightButton.setLayoutParams(lp2);
				rightButton.setGravity(Gravity.CENTER);
				rightButton.setBackgroundResource(0);
				rightButton.setOnClickListener(this.clickListener);

				titleTextView = new TextView(this.getContext());
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp3.weight = 1.0f;
				lp3.gravity = Gravity.CENTER;
				titleTextView.setLayoutParams(lp3);

				progressBar = new ProgressBar(this.getContext());
				progressBar
						.setLayoutParams(new LinearLayout.LayoutParams(
								ResourceUtil.dip2px(this.getContext(),
										25),
								ResourceUtil.dip2px(this.getContext(),
										25)));
				// Spinner starts hidden until showProgress is called.
				progressBar.setVisibility(INVISIBLE);

				// Types are applied before the params so each view gets its drawable and caption
				// before it is added.
				setRightViewType(getRightViewParams().getType());
				setLeftViewType(getLeftViewParams().getType());

				setRightViewParam(getRightViewParams());
				setLeftViewParam(getLeftViewParams());

				setTitleViewParam(getTitleViewParam());

				// Adding order sets the left-to-right order: left button, title, spinner, right
				// button.
				this.addView(leftButton);
				this.addView(titleTextView);
				this.addView(progressBar);
				this.addView(rightButton);
			}

			@Override
			public void setLeftViewType(int type) {
				int resId = 0;
				String title = "";
				// Picks a drawable and caption per type; 12, 13 and 14 keep resId 0 and an empty
				// caption. Example: 10 gives the button background with "返回", 11 the same
				// background with no caption.
				switch (type) {
				case 10:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "返回";
					break;
				case 0:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarsearchbackground");
					break;
				case 1:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarmodifytextsizebg");
					break;
				case 4:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "我要开户";
					break;
				case 5:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "在线客服";
					break;
				case 2:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "订阅";
					break;
				case 6:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "筛选";
					break;
				case 3:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebareditbackground");
					break;
				case 11:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "";
					break;
				case 12:
				case 13:
				case 14:
					break;
				case 15:
					resId = ResourceUtil.getDrawableId(this.getContext(),
							"tzt_titlebarbtnbackground");
					title = "查看地图";
					break;
				// Unknown types hide the left button and return without updating the stored
				// params.
				default:
					leftButton.setVisibility(INVISIBLE);
					return;
				}
				getLeftViewParams().setType(type);
				getLeftViewParams().setResId(resId);
				getLeftViewParams().setTitle(title);
			}
		};

		// Type 11 is stored in the left params before init() runs.
		titleBar.setLeftViewType(11);
		titleBar.init();
		titleBar.setTztTitleBarLeftViewClickListener(leftClickListener);
		titleBar.setTztTitleBarRightViewClickListener(rightClickListener);
		// Height is 50 dp in pixels: a density of 2.0 gives 100 px.
		float scale = this.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * scale)));

		// Shows the app name from resources until a page title replaces it.
		setTitleText(ResourceUtil.getString(parentLayout.getContext(),
				"tztapp_name"));

		parentLayout.addView(titleBar);
	}

	/**
	 * URL actions from the page; returning true marks an action as handled here.
	 */
	private TztWebViewClientUrlDealListener urlDealListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean onGoBack(Map<String, String> props) {
			goBack();
			return true;
		}

		@Override
		public boolean onClose() {
			return false;
		}

		@Override
		public boolean onSetValue(String key, String data) {
			return false;
		}

		@Override
		public boolean onCallBack(String callBack, Map<String, String> props) {
			return false;
		}

		// Records the network type on each page load; any exception is printed and the load goes
		// on.
		@Override
		public boolean onPageLoad(String url, Map<String, String> props) {
			try {
				reportSurfMethod();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		// Opens every such URL in a new Activity10061 screen, passing it as "url".
		@Override
		public boolean onOpenUrl(String url, Map<String, String> props) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("url", url);
			ActivityLauncher.getInstance().start(Activity10061.class,
					param, true);
			return true;
		}

		@Override
		public boolean onRunJs(String js, Map<String, String> props) {
			return false;
		}

		// Only status 10048 is handled: a non-empty tag is loaded as a URL, and true is returned
		// even when the tag is empty.
		@Override
		public boolean onCallJs(int status, String tag, Map<String, String> props) {
			boolean ret = false;
			if (status == 10048) {
				if (tag != null && tag.length() > 0) {
					webView.loadUrl(tag);
				}
				ret = true;
			} else {
				ret = false;
			}
			return ret;
		}
	};
	/**
	 * Loads currentUrl unconditionally; used by goBack and by the video and gallery results.
	 */
	private Runnable loadUrlRunnable = new Runnable() {
		@Override
		public void run() {
			webView.loadUrl(currentUrl);
		}
	};
	/**
	 * reset runs before loadUrl so the page starts from a cleared state; with pendingState at -1
	 * nothing happens.
	 */
	private Runnable showPageRunnable = new Runnable() {
		@Override
		public void run() {
			if (pendingState >= 0) {
				webView.reset();
				webView.loadUrl(currentUrl);
			}
		}
	};
	/**
	 * Left button: a click runs the activity's goBack, while onGoBack steps web history and
	 * refreshes the title.
	 */
	private TztTitleBarLeftViewClickListener leftClickListener = new TztTitleBarLeftViewClickListener() {

		@Override
		public void onLongClick(View webView, int flag) {
		}

		@Override
		public void onClick(View webView, int flag) {
			goBack();
		}

		@Override
		public void onGoBack(View view, int type) {
			if (webView.canGoBack()) {
				webView.goBack();
				setTitleText(webView.getTitle());
			}

		}
	};
	/**
	 * Right button only reacts to onGoBack, stepping web history when there is a web view.
	 */
	private TztTitleBarRightViewClickListener rightClickListener = new TztTitleBarRightViewClickListener() {

		@Override
		public void onLongClick(View view, int type) {

		}

		@Override
		public void onClick(View view, int type) {

		}

		@Override
		public void onGoBack(View view, int type) {
			if (webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Example: card id "X" gives "CN=C@1@X" followed by the fixed OU, O and C suffix; the first
	 * non-empty result is kept for every later call.
	 */
	protected String buildCertDn(String cardId) {
		if (this.certDn == null || this.certDn.length() <= 0) {
			this.certDn = "CN=C@1@" + cardId + ",OU=Customers01,O=CSDCCA,C=CN";
		}
		return this.certDn;
	}

	/**
	 * Back key presses go to goBack and return false; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Steps back in web history unless the current page is served by LocalServer; otherwise goes
	 * to or offers the start page.
	 */
	@Override
	public void goBack() {
		if (webView == null || webView.getCurWebView() == null) {
			return;
		}
		try {
			// Lowercased only for the prefix test; a null URL throws here and the catch falls
			// through to the start-page logic.
			String address = webView.getCurWebView().getUrl().toLowerCase();
			appSettings.getWebServer();
			if (!address.startsWith(LocalServer.getAddress())) {
				if (webView.canGoBack()) {
					webView.goBack();
					setTitleText(webView.getTitle());
					return;
				}
			}
		} catch (Exception e) {

		}
		String accountAdress = appSettings.getAddress("tztiniturlhtsc",
				1);
		if (accountAdress.startsWith("http://127.0.0.1:8888")) {
			accountAdress = LocalServer.getAddress()
					+ accountAdress.substring("http://127.0.0.1:8888".length(),
							accountAdress.length());
		}
		// Exact string match against the unlowercased URL; on the start page the base class
		// handles back.
		if (accountAdress.equals(webView.getCurWebView().getUrl())) {
			super.goBack();
		} else {
			final String accountAd = accountAdress;
			// Confirmation before leaving for the start page; cancel does nothing.
			new AlertDialog.Builder(MainActivity.this)
					.setTitle("温馨提示")
					.setMessage("确定要返回到开户首页吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Clears the session mobile number and sets pendingState to -1
									// so stale certificate reloads are ignored, then loads the
									// start page.
									TztSessionHolder.mobileNo = "";
									currentUrl = accountAd;
									pendingState = -1;
									MainActivity.this.runOnUiThread(loadUrlRunnable);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		}

	}

	/**
	 * Wi-Fi wins over mobile; with neither connected the type stays "unknown".
	 */
	public void reportSurfMethod() throws Exception {
		String netType = "unknown";
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State mobile = manager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState();
		if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			netType = "wifi";
		} else if (mobile == NetworkInfo.State.CONNECTED) {
			netType = "3g";

		}
		// The stored SURFMETHOD value must parse as JSON or this throws; a value is written only
		// when the key is missing or empty, so the first recorded type is kept.
		if (appSettings.getWebServer() != null) {
			String result = appSettings.getWebServer()
					.getValue("SURFMETHOD");
			JSONObject obj = new JSONObject(result);
			if ((!obj.has("SURFMETHOD"))
					|| obj.get("SURFMETHOD").toString() == null
					|| obj.get("SURFMETHOD").toString().length() <= 0) {
				Map<String, String> ps = new HashMap<String, String>();
				ps.put("SURFMETHOD", netType);
				appSettings.getWebServer().setValues(ps);
			}
		}
	}

	/**
	 * 获取存储拍照的路径
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public String getPhotoPath() {
		
		// Photos go in "zztztkh" under external storage.
		String dirPath =Environment.getExternalStorageDirectory() + "/zztztkh";
		File file = new File(dirPath);
		
		//每次先删除原目录
		if (file.exists()) {
			// File.delete removes a directory only when it is empty.
			file.delete();
		}

		// 文件目录不存在才创建目录
		if (!file.exists()) {
			file.mkdir();
		}
		Date date = new Date();
		// Names follow yyyy-MM-dd_HH-mm-ss.jpeg, so two calls in the same second give the same
		// path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		return dirPath + "/" + sdf.format(date) + ".jpeg";
	}

	/**
	 * Only RESULT_OK is handled: 100 and 101 are camera results, 102 the video screen, 103 a
	 * picked photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
		super.onActivityResult(requestCode, resultCode, mData);
		if (resultCode == RESULT_OK) {
			if (requestCode == 100
					|| requestCode == 101) {// 拍照
				Bitmap bitmap = null;
				// A known capture path is decoded first; otherwise the bitmap comes from the
				// "data" extra (only when external storage is mounted) or from the returned URI's
				// path.
				if (capturedImagePath != null && capturedImagePath.length() > 0) {
					bitmap = loadBitmap(capturedImagePath, requestCode);
				} else {
					if (mData != null) {
						Bundle bundle = mData.getExtras();
						if (bundle != null) {
							Object obj = bundle.get("data");
							if (obj != null
									&& Environment
											.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {
								bitmap = (Bitmap) obj;
							}
						} else {
							if (mData.getData() != null) {
								String filePath = mData.getData().getPath();
								if (filePath != null) {
									bitmap = loadBitmap(filePath, requestCode);
								}
							}
						}
					}
				}
				if (bitmap != null) {
					try {
						// Size is measured on capturedImagePath even when the bitmap came from the
						// intent.
						long size = getFileSize(capturedImagePath);
						Log.i("1",
								"castToBitmap——path =======" + capturedImagePath + "文件大小=====" + size / 1024 + "kb");
						// Compared in KB. Example: 600 KB against a maximum of 500 re-encodes
						// through saveBitmap; 400 KB copies the file as is.
						if ((size / 1024) > TztSessionHolder.maxFileSize) {
							Log.i("1", " ---------saveFile--------");
							saveBitmap(bitmap, saveFileName);
						} else {
							Log.i("1", " ---------savePic--------");
							copyFile(capturedImagePath, saveFileName);
						}
						// The bitmap is recycled after saving, then the page reloads currentUrl,
						// which carries the val parameter.
						bitmap.recycle();
						webView.loadUrl(currentUrl);
					} catch (IOException e) {
						Log.e("saveFile", e.getMessage());
						Toast.makeText(this, "保存图片失败", Toast.LENGTH_LONG).show();
					}
				}
			} else if (requestCode == 102) {
				// The video screen can ask to quit: the app exits, the activity finishes and the
				// process is killed.
				if (mData != null) {
					Bundle bundle = mData.getExtras();
					if (bundle != null) {
						boolean cancelActivity = bundle
								.getBoolean("onCancelActivity");
						if (cancelActivity) {
							appSettings.exitApp();
							finish();
							android.os.Process.killProcess(android.os.Process
									.myPid());
						} else {
							// A returned URL is loaded only when it differs from the current tag.
							String url = bundle.getString("url");
							if (url != null && url.length() > 0
									&& !url.equals(webView.getCurrWebTag())) {
								currentUrl = url;
								MainActivity.this.runOnUiThread(loadUrlRunnable);
							}
						}
					}
				}

			} else if (requestCode == 103) {
				// Copies the picked image to saveFileName, then reloads the page.
				Uri uri = mData.getData();
				Log.e("uri", uri.toString());
				try {
					PictureUtil.saveFromUri(this, uri, saveFileName);
					MainActivity.this.runOnUiThread(loadUrlRunnable);
				} catch (Exception e) {
					Log.e("saveFile", e.getMessage());
					Toast.makeText(this, "保存图片失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Copies a file into the app's private files directory under newFileName.
	 */
	public void copyFile(String oldPath, String newFileName) {
		// 新文件路径
		String basePath = getApplicationContext().getFilesDir().getPath();
		String newFilePath = basePath;
		
		// Example: files dir "/d/files" with name "/img/a.jpg" gives path "/d/files/img/" and name
		// "a.jpg".
		if (newFileName.indexOf("/") >= 0) {
			if (!newFilePath.endsWith("/")) {
				newFilePath += "/";
			}
			if (newFileName.startsWith("/")) {
				newFileName = newFileName.substring(1, newFileName.length());
			}
			while (newFileName.indexOf("/") >= 0) {
				newFilePath += newFileName.substring(0, newFileName.indexOf("/") + 1);
				newFileName = newFileName.substring(newFileName.indexOf("/") + 1, newFileName.length());
			}
		}
		// The destination is checked before any directory is made; outside the files dir the
		// method returns without copying.
		if (!isInsideDir(basePath, newFilePath + newFileName)) {
			return;
		}
		// mkdir creates only the last directory level.
		File newFile = new File(newFilePath);
		if (!newFile.exists()) {
			newFile.mkdir();
		}
		newFilePath += newFileName;
		try {
			InputStream oldStream = new FileInputStream(oldPath);
			OutputStream newStream = new FileOutputStream(newFilePath);
			// Copies in 100-byte chunks until read returns -1; any exception is printed and the
			// copy stops.
			byte[] buffer = new byte[100];
			int c;
			while ((c = oldStream.read(buffer)) != -1) {
				newStream.write(buffer, 0, c);
			}
			oldStream.close();
			newStream.flush();
			newStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. Example with base "/d/files":
	 * "/d/files/../x" resolves to "/d/x" and fails.
	 */
	private static boolean isInsideDir(String basePath, String path) {
		try {
			String base = new File(basePath).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator is appended so "/d/files2/x" fails and the base itself does not count
			// as inside.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Values live in a private preferences file named after the package plus ".pwd"; commit writes
	 * before returning.
	 */
	public void putPrefString(String key, String value) {
		SharedPreferences sp = this.getSharedPreferences(this.getPackageName()
				+ ".pwd", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Missing keys return "".
	 */
	public String getPrefString(String key) {
		SharedPreferences sp = this.getSharedPreferences(this.getPackageName()
				+ ".pwd", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Returns null for a null source or when signing fails.
	 */
	public String signData(String src, String certIndex) { // 从开户接口端获得二次签名的信息
		String signed = null;
		if (src != "" && src != null) {

			String pwd = getPrefString(buildPrefKey(keyStorePwdKey, certIndex));
			try {
				try {
					// Signs the UTF-8 bytes with the key held by certHelper; a CertException is
					// printed and leaves the result null.
					signed = certHelper.sign(src.getBytes("utf-8"));
				} catch (CertException e) {
					e.printError();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return signed;
	}
}
