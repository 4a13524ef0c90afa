/*
 * Loads one of two order lists, cancelable or today's, by overriding setRefreshing instead of
 * using createCall. The flag picks both the TradeService call and the title given to the callback,
 * and a success hands the collection to onPageLoaded with the flag and its inverse.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.TradeService;
import hk.com.evdavan.stock.data.model.OrderCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Order list that overrides setRefreshing to pick between two order endpoints.
 */
public class OrderListPresenter extends PageLoadPresenter<OrderCollection> {

    public OrderListPresenter(DataView<OrderCollection> view) {
        this.view = view;
    }

    @Override
    protected Call<OrderCollection> createCall() {
        // Unused here: setRefreshing below builds its own call and never calls this.
        return null;
    }

    @Override
    protected int getTitleResource() {
        // No title resource from here; setRefreshing supplies its own title to the callback.
        return 0;
    }

    @Override
    protected boolean isLastPage(OrderCollection collection) {
        // Every response is reported as the last page.
        return true;
    }

    /**
     * true loads the cancelable orders, false today's orders
     */
    @Override
    protected void setRefreshing(final boolean refresh) {
        final Call<OrderCollection> call;
        final int title;
        TradeService tradeService = StockApplication.getInstance().getServiceRegistry().getTradeService();
        if (refresh) {
            call = tradeService.getOrderCancelable();
            title = R.string.data_list_cancelable_order;
        } else {
            call = tradeService.getOrderToday();
            title = R.string.data_list_today_order;
        }
        call.enqueue(new ResponseCallback<OrderCollection>(title, false, view.getContext()) {
            @Override
            public void onSuccess(OrderCollection orderCollection, int dataType) {
                // For the cancelable list this passes true then false; for today's list, false
                // then true.
                onPageLoaded(orderCollection, refresh, !refresh);
            }

            @Override
            public void onError(String errorMsg, int dataType) {
                // Qualified to reach the presenter's inherited onError rather than the callback's
                // own onError.
                OrderListPresenter.this.onError(errorMsg);
            }
        });
    }

}
