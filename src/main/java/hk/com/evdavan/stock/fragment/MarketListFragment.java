/*
 * Shows the market overview as a three-column grid whose items can span several columns, and
 * reloads it each time the view is created and each time the fragment resumes. The presenter gets
 * this fragment as its DataView. It delivers data through showFirstPage, which hands the Market to
 * the adapter, while showNextPage routes to onMarketClicked, which does nothing. A toolbar
 * double-tap scrolls the grid smoothly back to the top.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.MarketAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.decoration.PositionFilterRightDecoration;
import hk.com.evdavan.stock.data.model.Market;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.presenter.account.MarketListPresenter;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * 行情主页
 */
public class MarketListFragment extends BaseListFragment implements DataView {
    private MarketAdapter marketAdapter;
    private Controllable presenter;

    @Override
    protected boolean usesLifecycleHelper() {
        return true;
    }

    @Override
    protected boolean isRefreshDisabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created first because reloadList at the end of this method refreshes through it.
        presenter = new MarketListPresenter(this);
        setupAdapter();
        setupGridLayout();
        setupToolbar();

        reloadList();
    }

    @Override
    public void reloadList() {
        toolbar.startRefresh();
        presenter.refresh();
    }

    /**
     * On first display onResume follows onViewCreated, so the list is refreshed twice: once there
     * and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadList();
    }

    /**
     * Replaces the adapter's market data; called from showFirstPage.
     */
    public void updateMarket(Market market) {
        marketAdapter.setMarket(market);
    }

    public void onMarketClicked(Market market) {
    }

    @Override
    public void onLastPage() {
    }

    public void jumpToTop() {
        listView.scrollToPosition(0);
    }

    private void setupAdapter() {
        marketAdapter = new MarketAdapter(getContext());
        listView.setAdapter(marketAdapter);
    }

    private void setupGridLayout() {
        // Three spans per row. The adapter says how many of the three each position fills; for
        // example, 3 gives a full-width row and 1 gives one third.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return marketAdapter.getSpanSize(position);
            }
        });
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BaseDecoration());
        // The adapter is passed in so this decoration can consult it by position.
        listView.addItemDecoration(new PositionFilterRightDecoration(marketAdapter));
    }

    private void setupToolbar() {
        // The title string is read through the application context rather than the fragment's own.
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigationFull(StockToolbar.NavigationType.NONE, context.getString(R.string.market_quotation), "", StockToolbar.RightActionType.REFRESH);
        toolbar.setOnDoubleTapListener(ToolbarDoubleTapListener.create(this));
    }


    @Override
    public void showNextPage(Object model) {
        // The cast assumes the presenter passes a Market here.
        onMarketClicked((Market) model);
    }

    @Override
    public void showFirstPage(Object model) {
        // The cast assumes the presenter passes a Market here.
        updateMarket((Market) model);
    }

    /**
     * Package-private so ToolbarDoubleTapListener can call it; it animates, unlike jumpToTop,
     * which jumps straight there.
     */
    final void smoothScrollToTop() {
        listView.smoothScrollToPosition(0);
    }

}
