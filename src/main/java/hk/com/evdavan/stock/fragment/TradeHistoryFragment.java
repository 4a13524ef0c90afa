/*
 * Shows the order history for a chosen date range in a paged list. An OrderHistoryPresenter holds
 * the range and loads the pages. The date picker writes range changes into it, its query action
 * calls reloadList, and scrolling to the end calls loadMore. Results come back through the
 * DataView methods, which fill the adapter and enable the query button again.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.OrderListAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.OrderCollection;
import hk.com.evdavan.stock.ui.contract.DateRangeView;
import hk.com.evdavan.stock.presenter.account.OrderHistoryPresenter;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.widget.DatePickerView;
import hk.com.evdavan.stock.widget.listener.LoadMoreScrollListener;

import java.util.Calendar;

public class TradeHistoryFragment extends LazyToolbarFragment implements DataView {
    @Bind(R.id.date_picker_view)
    DatePickerView datePickerView;
    private OrderListAdapter orderAdapter;
    private DateRangeView orderPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list_with_query;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is created first because the scroll listener and the date picker set up
        // next both call it.
        this.orderPresenter = new OrderHistoryPresenter(this);
        this.initRecyclerView();
        this.initAdapter();
        this.initDatePicker();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.listView.setLayoutManager(manager);
        this.listView.addItemDecoration(new BaseDecoration());
        // Scrolling to the end asks the presenter for the next page.
        this.listView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                orderPresenter.loadMore();
            }
        });
    }

    private void initAdapter() {
        this.orderAdapter = new OrderListAdapter(this.getContext());
        this.listView.setAdapter(this.orderAdapter);
    }

    private void initDatePicker() {
        // The picker starts from the presenter's dates, so the two agree before the user changes
        // either end.
        this.datePickerView.setDates(this.orderPresenter.getStartDate(), this.orderPresenter.getEndDate());
        this.datePickerView.setOnDatePickerChangeListener(new DatePickerView.DateChangeListener() {
            @Override
            public void onStartDateChanged(Calendar dateTime) {
                orderPresenter.setStartDate(dateTime);
            }

            @Override
            public void onEndDateChanged(Calendar dateTime) {
                orderPresenter.setEndDate(dateTime);
            }

            @Override
            public void onQueryRequested() {
                reloadList();
            }
        });
    }

    @Override
    public void reloadList() {
        // An invalid range does nothing: the list is not cleared and no request is sent.
        if (datePickerView.isRangeValid()) {
            // Clearing first means the refreshed pages replace the old rows rather than follow
            // them.
            orderAdapter.clear();
            this.toolbar.startRefresh();
            // The query button stays disabled while loading; showOrders, appendOrders or stopRefreshing
            // enable it again.
            datePickerView.setButtonQueryEnabled(false);
            orderPresenter.refresh();
        }
    }

    @Override
    public void showNextPage(Object data) {
        this.showOrders((OrderCollection) data);
    }

    @Override
    public void showFirstPage(Object data) {
        this.appendOrders((OrderCollection) data);
    }

    /**
     * Replaces all adapter rows with the collection's items.
     */
    public void showOrders(OrderCollection result) {
        this.datePickerView.setButtonQueryEnabled(true);
        this.orderAdapter.setOrders(result.getItems());
    }

    /**
     * Adds the collection's items after the rows already in the adapter.
     */
    public void appendOrders(OrderCollection result) {
        this.datePickerView.setButtonQueryEnabled(true);
        this.orderAdapter.appendOrders(result.getItems());
    }

    /**
     * Fixed answer to the parent class's lazy-load check. isRefreshDisabled below is fixed to true
     * in the same way.
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onLastPage() {

    }

    @Override
    protected boolean isRefreshDisabled() {
        return true;
    }

    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
        // A finished load must also enable the query button, or it would stay disabled.
        this.datePickerView.setButtonQueryEnabled(true);
    }
}
