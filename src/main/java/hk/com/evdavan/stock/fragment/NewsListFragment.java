/*
 * Shows one tab of a news pager, with the news kind taken from the arguments bundle. onViewCreated
 * builds the news presenter and a quote loader, sets up list, adapter and empty-tip view, and then
 * reloads. For the SELECT kind, quotes for the user's selected stock codes load first, and the
 * news refresh follows from showQuoteMap or showQuoteMessage; every other kind refreshes at once.
 * Results arrive through showFirstPage and showNextPage, and onLastPage swaps in the empty tip
 * when the list has no items.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.NewsAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.ui.contract.QuoteLoader;
import hk.com.evdavan.stock.presenter.account.CiticNewsCollectionPresenter;
import hk.com.evdavan.stock.presenter.account.NewsListPresenter;
import hk.com.evdavan.stock.presenter.account.PageLoadPresenter;
import hk.com.evdavan.stock.presenter.account.QuoteCollectionPresenter;
import hk.com.evdavan.stock.presenter.account.SelectedNewsPresenter;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.view.QuoteMapView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.LoadMoreScrollListener;

import java.util.Map;

public class NewsListFragment extends LazyToolbarFragment implements DataView, QuoteMapView {

    /**
     * Only the news type goes into the arguments, where createNewsLoader reads it; the toolbar is
     * handed to the fragment directly.
     */
    public static NewsListFragment newInstance(News.NewsType newsType, StockToolbar toolbar) {
        final NewsListFragment fragment = new NewsListFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("ARGUMENT_NEWS_TYPE", newsType);
        fragment.setArguments(bundle);
        fragment.setToolbar(toolbar);
        return fragment;
    }

    private News.NewsType newsType;

    private NewsAdapter adapter;

    private Controllable presenter;

    private QuoteLoader quoteLoader;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // createNewsLoader sets newsType, so it must run before initAdapter, which passes newsType
        // to NewsAdapter, and before reloadList, which branches on it.
        presenter = createNewsLoader();
        quoteLoader = new QuoteCollectionPresenter(this);

        initListView();
        initAdapter();
        initEmptyView();

        // When already visible, a double tap goes to scrollToTop now; onShow later installs
        // SecondTopTapListener, which calls scrollToStart, and both scroll to position 0.
        if (visible) {
            toolbar.setOnDoubleTapListener(FirstTopTapListener.create(this));
        }

        reloadList();
    }

    final void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return false;
    }

    /**
     * SELECT goes in two steps: quotes first, then showQuoteMap or showQuoteMessage refreshes the
     * presenter. Other types refresh it at once.
     */
    @Override
    public void reloadList() {
        if (newsType == News.NewsType.SELECT) {
            // Selected news first needs the quotes of the user's own stocks
            final String codes = StockApplication.getInstance().getQuoteService().getSelectedStockCodes();
            // With no selected codes nothing is loaded and the refresh never starts; onLastPage
            // shows the empty tip if the list has no items.
            if (TextUtils.isEmpty(codes)) {
                onLastPage();
                return;
            }
            quoteLoader.loadQuote(codes);
        } else {
            presenter.refresh();
        }
        // Reached only when a load was started; the empty-codes path returns before the indicator
        // starts.
        toolbar.startRefresh();
    }

    @Override
    protected boolean isRefreshDisabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The null check lets onShow run before any toolbar is set; each call installs a fresh
        // listener.
        if (toolbar != null) {
            toolbar.setOnDoubleTapListener(SecondTopTapListener.create(this));
        }
    }

    final void scrollToStart() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when the list is still empty and the fragment is attached;
        // adapter stays null until onViewCreated has run, and the first check covers that case.
        if (adapter != null && adapter.getItemCount() == 0 && isAdded()) {
            reloadList();
        }
    }

    @Override
    public void showFirstPage(Object o) {
        final NewsCollection collection = (NewsCollection) o;
        showNewsList(collection);
    }

    @Override
    public void showNextPage(Object o) {
        final NewsCollection collection = (NewsCollection) o;
        appendNewsList(collection);
    }

    public void showNewsList(NewsCollection collection) {
        // An empty first page leaves the current views unchanged; the empty tip is shown only
        // through onLastPage.
        if (!CollectionUtils.isEmpty(collection.getItems())) {
            emptyContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setNews(collection.getItems());
        }
    }

    public void appendNewsList(NewsCollection collection) {
        adapter.appendNews(collection.getItems());
    }

    @Override
    public void onLastPage() {
        // Only an adapter with no items switches to the empty tip; when items are already listed,
        // nothing changes.
        if (adapter.getItemCount() == 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuoteMap(Map<String, StockQuote> quotes) {
        // The quotes are stored in the adapter before the news refresh starts.
        adapter.putQuotes(quotes);
        presenter.refresh();
    }

    @Override
    public void showQuoteMessage(String message) {
        // A failed quote load ignores the message and still loads the news.
        presenter.refresh();
    }

    private void initListView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(manager);

        listView.addItemDecoration(new BaseDecoration());
        // Reaching the end of the list calls presenter.loadMore.
        listView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    private void initAdapter() {
        adapter = new NewsAdapter(getActivity(), newsType);
        listView.setAdapter(adapter);
    }

    private void initEmptyView() {
        // The tip layout is inflated with emptyContainer as its parent and then added to it; its
        // find button uses the shared EmptyTipButtonListener.
        final View view = ViewInflater.inflateWithParent(emptyContainer, R.layout.view_select_news_empty_tip);
        ((TextView) view.findViewById(R.id.btn_find)).setOnClickListener(EmptyTipButtonListener.instance());
        emptyContainer.addView(view);
    }

    /**
     * Static so that the single stateless EmptyTipButtonListener can call it without holding a
     * fragment; the clicked view is not used.
     */
    static void onEmptyTipButtonClick(View v) {
        Navigator.postToMarket();
    }

    private Controllable createNewsLoader() {
        final Bundle arguments = getArguments();

        if (arguments == null) {
            throw new IllegalArgumentException("arguments");
        }

        newsType = (News.NewsType) arguments.getSerializable("ARGUMENT_NEWS_TYPE");

        if (newsType == null) {
            throw new IllegalArgumentException("newsType");
        }

        final PageLoadPresenter<NewsCollection> loader;

        // Maps each supported news type to its presenter; CITIC_ALL passes false as the second
        // argument, and any other type throws.
        switch (newsType) {
            case IMPORTANT:
                loader = new NewsListPresenter(this);
                break;
            case SELECT:
                loader = new SelectedNewsPresenter(this);
                break;
            case CITIC_ALL:
                loader = new CiticNewsCollectionPresenter(this, false);
                break;
            default:
                throw new IllegalArgumentException("news type");
        }

        return loader;
    }
}
