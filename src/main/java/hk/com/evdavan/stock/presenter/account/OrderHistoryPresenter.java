/*
 * Builds the paged order-history request for a date range that starts as the last seven days up to
 * now and can be replaced through the DateRangeView setters. Both dates are formatted with
 * DateUtils.formatCompactDate each time createCall runs, so a new range applies to the next
 * request.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.data.model.OrderCollection;
import hk.com.evdavan.stock.ui.contract.DateRangeView;
import hk.com.evdavan.stock.view.DataView;

import java.util.Calendar;

import retrofit.Call;

public class OrderHistoryPresenter extends PageLoadPresenter<OrderCollection> implements DateRangeView {

    private Calendar startDate;

    private Calendar endDate;

    public OrderHistoryPresenter(DataView<OrderCollection> view) {
        this.view = view;
        startDate = Calendar.getInstance();
        // Calendar.add rolls across months: built on March 3, the start date becomes February 24,
        // keeping the current time of day.
        startDate.add(Calendar.DAY_OF_MONTH, -7);
        endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 0);
    }


    @Override
    protected Call<OrderCollection> createCall() {
        return StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getOrderHistory(DateUtils.formatCompactDate(startDate.getTime()),
                        DateUtils.formatCompactDate(endDate.getTime()),
                        pageIndex);
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_trade_history;
    }

    @Override
    protected boolean isLastPage(OrderCollection collection) {
        // Every response is reported as the last page.
        return true;
    }

    @Override
    public Calendar getStartDate() {
        // Returns the held Calendar itself, so changing it in place alters the next request.
        return startDate;
    }

    @Override
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    @Override
    public Calendar getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }
}
