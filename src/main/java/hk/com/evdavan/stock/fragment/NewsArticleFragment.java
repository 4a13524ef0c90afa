/*
 * Shows a news article inside the inherited web view screen. On view creation it asks a presenter
 * to load the item whose id is in the arguments, sets a toolbar with a back arrow, and, for users
 * who are not privileged, pins a tip bar above the web content. The presenter answers through
 * showNews, which loads the item's URL into the web view. Missing arguments would fail at
 * getArguments or leave the id null.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.presenter.account.CiticNewsPresenter;
import hk.com.evdavan.stock.view.NewsView;
import hk.com.evdavan.stock.widget.StockToolbar;

public class NewsArticleFragment extends WebViewFragment implements NewsView {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires ARGUMENT_NEWS_ID in the arguments. showNews loads the URL once the presenter
        // delivers it.
        new CiticNewsPresenter(this,
                getArguments().getString("ARGUMENT_NEWS_ID")).loadNews();

        toolbar.setNavigation(StockToolbar.NavigationType.BACK,
                getString(R.string.citic_news));

        addPrivilegedTip();
    }

    @Override
    public void showNews(News news) {
        // Loads only the item's URL; the title, content and other News fields are not used here.
        webViewContent.loadUrl(news.getUrl());
    }

    /**
     * A missing ARGUMENT_IS_PRIVILEGED reads as false, so the tip is shown.
     */
    private void addPrivilegedTip() {
        final boolean isPrivileged = getArguments().getBoolean("ARGUMENT_IS_PRIVILEGED");
        if (!isPrivileged) {
            final View tipView = ViewInflater.inflateWithParent(webViewContainer, R.layout.list_item_common_section_header);
            final TextView title = (TextView) tipView.findViewById(R.id.title);
            title.setText(R.string.citic_news_detail_tip);

            final View icon = tipView.findViewById(R.id.navigation_icon);
            // The section-header layout brings a navigation icon, which is hidden here so the bar
            // reads as a plain tip.
            icon.setVisibility(View.GONE);

            // The cast assumes the inflated header's params are RelativeLayout params, which
            // requires webViewContainer to be a RelativeLayout.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Added after the web content, so it is drawn on top of it where they overlap; the top
            // margin below keeps them apart.
            webViewContainer.addView(tipView, layoutParams);

            final RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) webViewContent.getLayoutParams();
            // Moves the web content down by the separator-bar height so the tip pinned to the top
            // does not cover it.
            contentLayoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.separate_bar_height);
            webViewContent.setLayoutParams(contentLayoutParams);
        }
    }
}
