/*
 * Loads the bank-transfer history for a date range through the paging base class. A refresh first
 * fetches the bank list to pick the first bank's number. It then requests the history for the
 * current start and end dates and page index, and hands the result to onPageLoaded. The range
 * starts as the last 30 days and can be changed through the setters before the next refresh.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.BankCollection;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.ui.contract.DateRangeView;
import hk.com.evdavan.stock.view.DataView;

import java.util.Calendar;

import retrofit.Call;

public class TransferHistoryPresenter extends PageLoadPresenter<TransferCollection> implements DateRangeView {
    /**
     * Refilled on each refresh; it is set to an empty string when the bank list is empty, so the
     * history request still goes out.
     */
    private String bankNo;
    private Calendar startDate;
    private Calendar endDate;

    public TransferHistoryPresenter(DataView<TransferCollection> view) {
        this.view = view;

        startDate = Calendar.getInstance();
        // The start is 30 days before construction and the end is the construction time itself,
        // both keeping the time of day.
        startDate.add(Calendar.DAY_OF_MONTH, -30); // last 30 days
        endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 0); // to now
    }

    @Override
    protected Call<TransferCollection> createCall() {
        return null;
    }

    @Override
    protected int getTitleResource() {
        return 0;
    }

    @Override
    protected boolean isLastPage(TransferCollection result) {
        return true;
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        // Only the start of a refresh triggers loading; a false argument does nothing here.
        if (refreshing) {
            loadBankList();
        }
    }

    @Override
    public Calendar getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDate(Calendar startDate) {
        // The setters store the Calendar reference itself; the new range is used by the next
        // history request.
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

    private void loadBankList() {
        Call<BankCollection> call = StockApplication.getInstance().getServiceRegistry().getTradeService().getBankList();
        call.enqueue(new ResponseCallback<BankCollection>(R.string.data_list_bank, false, view.getContext()) {
            @Override
            public void onSuccess(BankCollection body, int code) {
                if (body != null && !CollectionUtils.isEmpty(body.getItems())) {
                    BankCollection.Bank bank = body.getItems().get(0);
                    bankNo = bank.getNo();
                } else {
                    bankNo = "";
                }
                // The history request runs only after the bank callback, so it sees the bankNo set
                // just above.
                loadTransferHistory();
            }

            @Override
            public void onError(String errMsg, int stateCode) {
                TransferHistoryPresenter.this.onError(errMsg);
            }
        });
    }

    private void loadTransferHistory() {
        Call<TransferCollection> call = StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getTransferHistory(DateUtils.formatCompactDate(startDate.getTime()),
                        DateUtils.formatCompactDate(endDate.getTime()), pageIndex, bankNo);
        call.enqueue(new ResponseCallback<TransferCollection>(R.string.data_list_transfer_history, false, view.getContext()) {
            @Override
            public void onSuccess(TransferCollection body, int code) {
                onPageLoaded(body, true, true);
            }

            @Override
            public void onError(String errMsg, int stateCode) {
                TransferHistoryPresenter.this.onError(errMsg);
            }
        });
    }
}
