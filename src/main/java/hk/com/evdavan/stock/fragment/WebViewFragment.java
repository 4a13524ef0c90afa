/*
 * Shows a URL in a WebView with JavaScript and DOM storage enabled, taking the address and toolbar
 * title from the fragment arguments. Views are bound first, then the WebView is configured, and
 * only then is the URL loaded, so the settings already apply to the first page.
 */
package hk.com.evdavan.stock.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.StockToolbar;

public class WebViewFragment extends Fragment {

    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;
    @Bind(R.id.web_view_container)
    RelativeLayout webViewContainer;
    @Bind(R.id.web_view_content)
    WebView webViewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, root);
        configureWebView();
        loadArguments();
        return root;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = webViewContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webViewContent.setWebViewClient(new WebViewClient());
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        // With no arguments, nothing loads and the toolbar title is not set.
        if (arguments != null) {
            String url = arguments.getString("ARGUMENT_WEB_VIEW_URL");
            // A null or empty URL skips loading, but the title below is still set.
            if (!TextUtils.isEmpty(url)) {
                webViewContent.loadUrl(url);
            }
            String title = arguments.getString("ARGUMENT_WEB_TOOLBAR_TITLE");
            toolbar.setNavigation(StockToolbar.NavigationType.BACK, title);
        }
    }
}
