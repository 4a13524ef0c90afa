/*
 * Base for screens that show one page in a WebView under a toolbar with a back button; subclasses
 * supply the title resource and the URL. onCreateView binds the views, sets the toolbar,
 * configures the WebView and starts loading, then calls the onWebViewReady hook. The WebViewClient
 * shows a non-cancelable loading dialog when a page starts and dismisses it when the page
 * finishes. It also records the current address in pageUrl and, on a load error, loads a local
 * disconnect page that carries pageUrl in its query.
 */
package hk.com.evdavan.stock.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.net.URLDecoder;
import java.net.URLEncoder;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.StockToolbar;
import logging.core.Logger;

public abstract class WebViewBaseFragment extends StatsFragment {
    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;
    @Bind(R.id.web_view_content)
    WebView webViewContent;
    @Bind(R.id.web_view_root_id)
    LinearLayout rootView;
    @Bind(R.id.webview_container_id)
    LinearLayout webViewContainer;
    /**
     * Shared by the start, finish and error callbacks; at most one is shown at a time.
     */
    protected ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_base_view, container, false);
        ButterKnife.bind(this, root);
        setupToolbar();
        setupWebView();
        // Runs after setupWebView has already started loading getUrl.
        onWebViewReady();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adjustWebViewTopMargin();
        }
        return root;
    }

    /**
     * 将网页容器上移一个状态栏的高度
     */
    private void adjustWebViewTopMargin() {
        int height = ViewInflater.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webViewContainer.getLayoutParams();
        // Negative top margin: for example, a 24 px status bar gives a margin of -24, pulling the
        // container up by that much.
        linearParams.setMargins(0, -height, 0, 0);
    }

    /**
     * Hook for subclasses; by the time it runs the WebView is configured and the page load has
     * been requested.
     */
    protected void onWebViewReady() {
    }

    private void setupToolbar() {
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigation(StockToolbar.NavigationType.BACK, context.getString(getToolbarTitleRes()));
    }

    /**
     * Decoded address of the last page started; the error handler passes it to the disconnect
     * page.
     */
    String pageUrl;

    private void setupWebView() {
        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        String decodedUrl = URLDecoder.decode(url, "utf-8");
                        // For a URL such as disconnect.html?currentPage=P, only the text after the
                        // first '=' is kept, so pageUrl stays P, the page that failed, rather than
                        // the error page. If decoding throws, pageUrl keeps its previous value.
                        if (decodedUrl.contains("currentPage")) {
                            pageUrl = decodedUrl.substring(decodedUrl.indexOf("=") + 1);
                        } else {
                            pageUrl = decodedUrl;
                        }
                    } catch (Exception e) {
                        Logger.error("url  not support encode in webView onPageStarted", e.getMessage());
                    }
                }
                // Posted rather than called directly, so the dialog opens on a later pass of this
                // thread's message loop, after the callback returns.
                new Handler().post(() -> showLoadingDialog());
                super.onPageStarted(view, url, favicon);
            }

            final void showLoadingDialog() {
                // Opens a new dialog only if none is showing and the fragment is added with a
                // context, since ProgressDialog.show needs a context.
                if ((progressDialog == null || !progressDialog.isShowing()) && (getContext() != null && isAdded())) {
                    String msg = getContext().getResources().getString(R.string.page_loading);
                    progressDialog = ProgressDialog.show(getContext(), null, msg);
                    progressDialog.setCancelable(false);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The current loading dialog closes here; loading the disconnect page starts a new
                // page, which opens its own.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // pageUrl is encoded so that its own query characters survive as the single
                    // currentPage value; onPageStarted decodes it back.
                    webViewContent.loadUrl("file:///android_asset/html/disconnect.html?currentPage=" + URLEncoder.encode(pageUrl, "utf-8"));
                } catch (Exception e) {
                    Logger.error("url  not support encode in webView onReceivedError", e.getMessage());
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new Handler().post(() -> dismissLoadingDialog());
                super.onPageFinished(view, url);
            }

            final void dismissLoadingDialog() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Clears the cache and disables cached loads, so each visit fetches the page fresh.
        webViewContent.clearCache(true);
        webViewContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewContent.setWebChromeClient(new WebChromeClient());
        webViewContent.loadUrl(getUrl());
    }

    /**
     * String resource id for the toolbar title, read in setupToolbar.
     */
    protected abstract int getToolbarTitleRes();

    /**
     * Address loaded at the end of setupWebView.
     */
    protected abstract String getUrl();

}
