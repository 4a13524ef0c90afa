package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.Market;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Supplies the market quotation list to PageLoadPresenter. The call takes no page index, and every
 * response is reported as the last page.
 */
public class MarketListPresenter extends PageLoadPresenter<Market> {
    public MarketListPresenter(DataView<Market> view) {
        this.view = view;
    }

    @Override
    protected Call<Market> createCall() {
        return StockApplication.getInstance().getServiceRegistry().getStockService().getMarket();
    }

    @Override
    protected boolean isLastPage(Market response) {
        return true;
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_market_quotation;
    }
}
