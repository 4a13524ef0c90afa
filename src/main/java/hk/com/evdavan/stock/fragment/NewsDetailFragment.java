package hk.com.evdavan.stock.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.ui.contract.QuoteLoader;
import hk.com.evdavan.stock.presenter.account.NewsItemPresenter;
import hk.com.evdavan.stock.presenter.account.QuoteCollectionPresenter;
import hk.com.evdavan.stock.view.NewsView;
import hk.com.evdavan.stock.view.QuoteMapView;
import hk.com.evdavan.stock.widget.StockToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailFragment extends StatsFragment implements NewsView, QuoteMapView {

    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;

    @Bind(R.id.title)
    TextView txtTitle;

    @Bind(R.id.desc)
    TextView txtDesc;

    @Bind(R.id.web_view_content)
    WebView webViewContent;

    private News.NewsType newsType;

    private QuoteLoader presenter;

    /**
     * Maps symbol to quote. It is filled only by showQuoteMap and read by TigerLinkClient when a
     * link is tapped.
     */
    private Map<String, StockQuote> quoteMap = new HashMap<>();

    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if ( bundle == null ){
            // Every argument key is read from this bundle, so a fragment without arguments fails
            // here rather than at a later read.
            throw new IllegalArgumentException("arguments");
        }
        // The quote presenter is created before the news is requested, because showNews calls
        // presenter.loadQuote through loadImageUrls.
        presenter = new QuoteCollectionPresenter(this);
        new NewsItemPresenter(this, bundle.getString("ARGUMENT_NEWS_ID")).loadNews();
        txtTitle.setText(bundle.getString("ARGUMENT_STOCK_TITLE"));
        txtDesc.setText(bundle.getString("ARGUMENT_NEWS_DESC"));

        // onResume calls newsType.name(), so ARGUMENT_NEWS_TYPE must hold a News.NewsType; a
        // missing value fails there with a NullPointerException.
        newsType = (News.NewsType) bundle.getSerializable("ARGUMENT_NEWS_TYPE");
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigation(StockToolbar.NavigationType.BACK, context.getString(R.string.market_news));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.PAGE, "news_detail_" + newsType.name());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void showNews(News news) {
        txtTitle.setText(news.getTitle());
        txtDesc.setText(StringUtils2.appendTimestamp(news.getAuthor(), news.getTime()));

        WebSettings webSettings = webViewContent.getSettings();
        // JavaScript is on for the page and for the script run after loading, while file access
        // and file-URL cross access are switched off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewContent.setWebViewClient(new TigerLinkClient());
        // Inline content takes precedence, and the URL is used only when the content is empty.
        if ( !TextUtils.isEmpty(news.getContent())) {
            String content = StringUtils2.wrapHtml(news.getContent());
            webViewContent.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
            // Quotes are requested only for inline content, because only then is the HTML at hand
            // to scan for links.
            loadImageUrls(content);
        } else if ( !TextUtils.isEmpty(news.getUrl())) {
            webSettings.setDomStorageEnabled(true);
            webViewContent.addJavascriptInterface(new HtmlBridge(), "outhtml");
            webViewContent.loadUrl(news.getUrl());
        }
    }

    @Override
    public void showQuoteMap(Map<String, StockQuote> quotes) {
        // Keys already present keep their first quote, so later maps only add symbols that are
        // new.
        for (String key : quotes.keySet()) {
            if ( !quoteMap.containsKey(key)){
                quoteMap.put(key, quotes.get(key));
            }
        }
    }

    @Override
    public void showQuoteMessage(String message) {

    }

    private void loadImageUrls(String content) {
        List<String> imageHrefUrls = StringUtils2.extractHrefValues(content);
        if ( !CollectionUtils.isEmpty(imageHrefUrls)){
            // Two hrefs A and B become the single request "A,B". An empty result sends no request.
            String symbols = TextUtils.join(",", imageHrefUrls);
            presenter.loadQuote(symbols);
        }
    }

    private class TigerLinkClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load in this web view and passes the page's markup, wrapped in
            // html tags, to window.outhtml.showHTML.
            webViewContent.loadUrl("javascript:window.outhtml.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>')");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            if ( !TextUtils.isEmpty(url) && url.startsWith("tiger://") ){
                String symbol = url.substring(url.indexOf(",")+1);
                String name = url.substring(url.indexOf(":")+1, url.indexOf(","));
                StockQuote quote = quoteMap.get(symbol);
                // A cached quote supplies its own symbol, name and status. Without one, the parsed
                // text is used and no status is passed.
                if ( quote != null ){
                    Navigator.openStockDetail(getContext(), quote.getSymbol(), quote.getName(), quote.getStatus());
                }else{
                    Navigator.openStockDetail(getContext(), symbol, name, (StockStatus)null);
                }
                handled = true;
            }else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }
    }

    /**
     * Registered on the page as window.outhtml.
     */
    private class HtmlBridge {
    }
}
