/*
 * Shows the account's assets and stock positions in one list. onViewCreated sets up an
 * AssetPositionAdapter and the list, then creates an AssetPresenter over this view. reloadList
 * starts the toolbar spinner, asks the presenter to load assets and logs a refresh click. The
 * presenter reports back through showAsset and showPosition, which pass each result to the
 * adapter.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.adapter.AssetPositionAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.ui.contract.AssetLoader;
import hk.com.evdavan.stock.presenter.account.AssetPresenter;
import hk.com.evdavan.stock.view.AssetView;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;

/**
 * Fragment: stock position
 */
public class TradePositionFragment extends LazyToolbarFragment implements AssetView {
    private AssetPositionAdapter adapter;
    /**
     * presenter
     */
    private AssetLoader presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupAdapter();
        setupListView();
        presenter = new AssetPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 交易持仓页访问次数
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.PAGE, "trade_position");
    }

    @Override
    public void reloadList() {
        toolbar.startRefresh();
        // 加载持仓信息
        presenter.loadAsset();
        // The refresh click is logged on every reloadList call, whether a tap or some other caller
        // started it.
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "position_refresh");
    }

    @Override
    protected boolean isRefreshDisabled() {
        // Returning true keeps onResume from starting the secondary side, so loads come through
        // reloadList.
        return true;
    }

    @Override
    protected boolean usesLifecycleHelper() {
        // Keeps the primary start and stop on resume and pause, the same as the default.
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void showAsset(Asset asset) {
        adapter.setAsset(asset);
    }

    @Override
    public void showPosition(AssetPosition position) {
        adapter.setAssetPosition(position);
    }

    private void setupAdapter() {
        adapter = new AssetPositionAdapter(getContext(), listView);
        listView.setAdapter(adapter);
    }

    private void setupListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BaseDecoration());
        listView.setItemAnimator(new DefaultItemAnimator());
    }
}
