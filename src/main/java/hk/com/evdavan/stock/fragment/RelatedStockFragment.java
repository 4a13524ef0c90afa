/*
 * Shows a paged list of stock quotes related to the stock whose symbol is in the arguments bundle.
 * onViewCreated builds a RelatedStockList presenter for that symbol, sets up toolbar, list and
 * adapter, and then refreshes. The presenter answers through showFirstPage, which replaces the
 * quotes, and showNextPage, which appends them; scrolling to the end asks for more.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.StockQuoteAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.presenter.account.RelatedStockList;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.LoadMoreScrollListener;

public class RelatedStockFragment extends BaseListFragment implements DataView {
    private StockQuoteAdapter adapter;
    private Controllable presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // The presenter must exist before initListView, whose scroll listener calls it, and before
        // the refresh at the end.
        presenter = new RelatedStockList(this, arguments.getString("ARGUMENT_STOCK_SYMBOL"));
        initToolbar();
        initListView();
        initAdapter();
        // Unlike reloadList, the first load does not start the toolbar refresh indicator.
        presenter.refresh();
    }

    @Override
    public void showNextPage(Object o) {
        // The cast relies on the presenter delivering StockQuoteCollection pages.
        final StockQuoteCollection collection = (StockQuoteCollection) o;
        appendQuotes(collection);
    }

    @Override
    public void showFirstPage(Object o) {
        final StockQuoteCollection collection = (StockQuoteCollection) o;
        showQuotes(collection);
    }

    @Override
    public void reloadList() {
        toolbar.startRefresh();
        presenter.refresh();
    }

    /**
     * Nothing happens at the last page; the list keeps what it already shows.
     */
    @Override
    public void onLastPage() {

    }

    public void showQuotes(StockQuoteCollection collection) {
        adapter.setQuotes(collection.getItems());
    }

    public void appendQuotes(StockQuoteCollection collection) {
        adapter.appendQuotes(collection.getItems());
    }

    private void initToolbar() {
        final Context context = StockApplication.getInstance().getApplicationContext();
        final String stockTitle = getArguments().getString("ARGUMENT_STOCK_TITLE");
        // The stock title from the arguments is put into the related-stock format string, shown
        // with back navigation and a refresh action.
        final String title = String.format(context.getString(R.string.related_stock_title_format), stockTitle);
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, title, "", StockToolbar.RightActionType.REFRESH);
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
        adapter = new StockQuoteAdapter(getContext());
        listView.setAdapter(adapter);
    }
}
