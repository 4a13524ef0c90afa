/*
 * Lists fund transfers for a date range chosen in a date picker. onViewCreated creates a
 * TransferHistoryPresenter for this view and wires the toolbar, list, adapter and picker in that
 * order, and the picker setup sends the first query. Results come back through showFirstPage,
 * which replaces the list, and showNextPage, which appends a page requested by scrolling. Each
 * result, like stopRefreshing, re-enables the query button that queryTransfers disabled.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.TransferHistoryAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.ui.contract.DateRangeView;
import hk.com.evdavan.stock.presenter.account.TransferHistoryPresenter;
import hk.com.evdavan.stock.view.DataView;
import hk.com.evdavan.stock.widget.DatePickerView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.LoadMoreScrollListener;

import java.util.Calendar;

public class TransferHistoryFragment extends BaseListFragment implements DataView {

    @Bind(R.id.date_picker_view)
    DatePickerView datePickerView;

    /**
     * Typed as DateRangeView but created as TransferHistoryPresenter; it holds the start and end
     * dates that the picker edits.
     */
    private DateRangeView presenter;

    private TransferHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list_with_query;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new TransferHistoryPresenter(this);
        setupToolbar();
        setupList();
        // The adapter must exist before setupDatePicker, since that method ends in queryTransfers,
        // which calls the adapter.
        setupAdapter();
        setupDatePicker();
    }

    public void replaceTransfers(TransferCollection data) {
        datePickerView.setButtonQueryEnabled(true);
        adapter.setItems(data.getItems());
    }

    @Override
    public void showFirstPage(Object data) {
        // The presenter must pass a TransferCollection; any other object fails this cast.
        replaceTransfers((TransferCollection) data);
    }

    @Override
    public void onLastPage() {

    }

    public void addTransfers(TransferCollection data) {
        datePickerView.setButtonQueryEnabled(true);
        adapter.appendItems(data.getItems());
    }

    @Override
    public void showNextPage(Object data) {
        addTransfers((TransferCollection) data);
    }

    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
        // Re-enables the query button whenever refreshing stops, not only when data arrives.
        datePickerView.setButtonQueryEnabled(true);
    }

    private void setupToolbar() {
        Context context = StockApplication.getInstance().getApplicationContext();
        String title = context.getString(R.string.trade_transfer_history);
        // The subtitle joins the fund_account string, one space and the account from the market
        // service.
        String subTitle = context.getString(R.string.fund_account) + " " + StockApplication.getInstance().getMarketService().getFundAccount();
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, title, subTitle, StockToolbar.RightActionType.NONE);
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BaseDecoration());
        listView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            protected void onLoadMore() {
                // The listener's load-more signal asks the presenter for the next page, which
                // arrives through showNextPage.
                presenter.loadMore();
            }
        });
    }

    private void setupAdapter() {
        adapter = new TransferHistoryAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void setupDatePicker() {
        // The picker starts from the presenter's dates, so the shown range and the first query
        // agree.
        datePickerView.setDates(presenter.getStartDate(), presenter.getEndDate());
        datePickerView.setOnDatePickerChangeListener(new DatePickerView.DateChangeListener() {
            @Override
            public void onStartDateChanged(Calendar cal) {
                presenter.setStartDate(cal);
            }

            @Override
            public void onEndDateChanged(Calendar cal) {
                presenter.setEndDate(cal);
            }

            @Override
            public void onQueryRequested() {
                queryTransfers();
            }
        });
        queryTransfers();
    }

    @Override
    public void reloadList() {
        // Only query again when the picked date range is valid
        if (datePickerView.isRangeValid()) {
            queryTransfers();
        }
    }

    /**
     * The button stays disabled until a result or stopRefreshing comes back, which stops overlapping
     * queries.
     */
    private void queryTransfers() {
        // The adapter's empty state is cleared before the new request starts.
        adapter.clearEmptyState();
        toolbar.startRefresh();
        datePickerView.setButtonQueryEnabled(false);
        presenter.refresh();
    }
}
