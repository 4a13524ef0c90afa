/*
 * Shows a paged list of news or announcements for one stock, with the kind, symbol and title taken
 * from the arguments bundle. onViewCreated builds the loader from those arguments, then sets up
 * toolbar, list and adapter, and starts the first refresh. The loader answers through
 * showFirstPage, which replaces the adapter's items, and showNextPage, which appends to them.
 * Scrolling to the end asks the loader for more, and a toolbar double tap scrolls back to the top.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.NewsAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.presenter.account.AnnouncementList;
import hk.com.evdavan.stock.presenter.account.NewsPresenter;
import hk.com.evdavan.stock.presenter.account.PageLoadPresenter;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.LoadMoreScrollListener;

public class NewsDetailFragment2 extends BaseListFragment implements DataView {
    public enum StockNewsKind {
        STOCK_NEWS,
        STOCK_ANNOUNCEMENT
    }

    private NewsAdapter adapter;
    private Controllable loader;
    private StockNewsKind newsKind;
    private String stockTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first: createNewsLoader is what fills newsKind and stockTitle, which
        // initToolbar reads; with the order swapped, the switch there would run on a null newsKind
        // and fail.
        loader = createNewsLoader();

        initToolbar();
        initListView();
        initAdapter();

        reloadList();
    }

    @Override
    public void showFirstPage(Object o) {
        // The cast relies on the loader delivering NewsCollection pages; both presenters built in
        // createNewsLoader are PageLoadPresenter<NewsCollection>.
        final NewsCollection collection = (NewsCollection) o;
        showNewsList(collection);
    }

    @Override
    public void showNextPage(Object o) {
        final NewsCollection collection = (NewsCollection) o;
        appendNewsList(collection);
    }

    @Override
    public void reloadList() {
        // The toolbar's refresh indicator starts before the loader is asked to refresh.
        toolbar.startRefresh();
        loader.refresh();
    }

    public void showNewsList(NewsCollection collection) {
        adapter.setNews(collection.getItems());
    }

    public void appendNewsList(NewsCollection collection) {
        adapter.appendNews(collection.getItems());
    }

    @Override
    public void onLastPage() {

    }

    private void initToolbar() {
        final Context context = StockApplication.getInstance().getApplicationContext();
        final String title;
        StockToolbar.NavigationType type;

        // Both kinds get back navigation and differ only in the format string that the stock title
        // is put into.
        switch (newsKind) {
            case STOCK_NEWS:
                type = StockToolbar.NavigationType.BACK;
                title = String.format(context.getString(R.string.news_title_format), stockTitle);
                break;
            case STOCK_ANNOUNCEMENT:
                type = StockToolbar.NavigationType.BACK;
                title = String.format(context.getString(R.string.announcement_title_format), stockTitle);
                break;
            default:
                throw new IllegalArgumentException("news type");
        }

        toolbar.setNavigationFull(
                type,
                title,
                "",
                StockToolbar.RightActionType.REFRESH);
        // A toolbar double tap calls scrollToStart through ScrollToTopDoubleTapListener.
        toolbar.setOnDoubleTapListener(ScrollToTopDoubleTapListener.create(this));
    }

    final void scrollToStart() {
        listView.smoothScrollToPosition(0);
    }

    private void initListView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(manager);

        listView.addItemDecoration(new BaseDecoration());
        // Reaching the end of the list calls loader.loadMore.
        listView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                loader.loadMore();
            }
        });
    }

    private void initAdapter() {
        // Items are always shown with the SIMPLE news type, whichever kind is loaded.
        adapter = new NewsAdapter(getActivity(), News.NewsType.SIMPLE);
        listView.setAdapter(adapter);
    }

    private Controllable createNewsLoader() {
        final Bundle bundle = getArguments();

        // Without arguments there is no stock or kind to load, so setup fails at once with
        // IllegalArgumentException.
        if (bundle == null) {
            throw new IllegalArgumentException("arguments");
        }

        final String stockSymbol = bundle.getString("ARGUMENT_STOCK_SYMBOL");
        final StockDetailMeta.StockType type = (StockDetailMeta.StockType) bundle.getSerializable("ARGUMENT_STOCK_TYPE");
        // Besides building the loader, this method stores stockTitle and newsKind as fields for
        // initToolbar to use.
        stockTitle = bundle.getString("ARGUMENT_STOCK_TITLE");
        newsKind = (StockNewsKind) bundle.getSerializable("ARGUMENT_NEWS_TYPE");

        // Only the kind is checked; a missing symbol, stock type or title is passed on as null.
        if (newsKind == null) {
            throw new IllegalArgumentException("newsType");
        }

        final PageLoadPresenter<NewsCollection> p;

        // News needs both the symbol and the stock type, while announcements need only the symbol.
        switch (newsKind) {
            case STOCK_NEWS:
                p = new NewsPresenter(this, stockSymbol, type);
                break;
            case STOCK_ANNOUNCEMENT:
                p = new AnnouncementList(this, stockSymbol);
                break;
            default:
                throw new IllegalArgumentException("news type");
        }

        return p;
    }
}
