/*
 * Shows today's orders in a list. onViewCreated builds an OrderListPresenter over this view and an
 * adapter that is given the same presenter. Every resume starts the toolbar spinner and asks the
 * presenter to refresh. The presenter answers through showFirstPage, which sets the adapter's
 * orders, or showNextPage, which passes the next page to loadTodayOrders.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.adapter.TodayOrderListAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.OrderCollection;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.presenter.account.OrderListPresenter;
import hk.com.evdavan.stock.view.DataView;

/**
 * Buy sell order
 */
public class TradeOrderFragment extends LazyToolbarFragment implements DataView<OrderCollection> {
    /**
     * adapter
     */
    private TodayOrderListAdapter adapter;
    /**
     * controller
     */
    private Controllable presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter has to exist before setupAdapter runs, because the adapter is built with
        // it; swapping these lines would give the adapter null.
        presenter = new OrderListPresenter(this);
        setupListView();
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the order list is
        // fetched again each time.
        reloadList();
    }

    /**
     * lazy load is enabled
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void showFirstPage(OrderCollection orders) {
        adapter.setOrders(orders.getItems());
    }

    @Override
    public void showNextPage(OrderCollection orders) {
        adapter.loadTodayOrders(orders.getItems());
    }

    @Override
    public void reloadList() {
        toolbar.startRefresh();
        // load order
        presenter.refresh();
    }

    /**
     * Returning true means onResume does not start the secondary timer; loading comes from
     * reloadList instead.
     */
    @Override
    protected boolean isRefreshDisabled() {
        return true;
    }

    /**
     * The last page needs no action for this list.
     */
    @Override
    public void onLastPage() {
    }

    /**
     * setting listview
     */
    private void setupListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        BaseDecoration baseDecoration = new BaseDecoration();
        baseDecoration.setIncludeTop(true);
        listView.addItemDecoration(baseDecoration);
    }

    private void setupAdapter() {
        adapter = new TodayOrderListAdapter(getContext(), presenter);
        listView.setAdapter(adapter);
    }
}
