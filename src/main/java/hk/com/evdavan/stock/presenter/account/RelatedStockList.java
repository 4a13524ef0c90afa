package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Paged list of stocks related to one stock code; paging state and view handling come from
 * PageLoadPresenter.
 */
public class RelatedStockList extends PageLoadPresenter<StockQuoteCollection> {

    private final String stockCode;

    public RelatedStockList(DataView<StockQuoteCollection> view, String stockCode) {
        this.view = view;
        this.stockCode = stockCode;
    }

    @Override
    protected Call<StockQuoteCollection> createCall() {
        // Requests the page at the current pageIndex kept by the base class.
        return StockApplication.getInstance().getServiceRegistry().getNewsService().getStockRelatedCollection(stockCode, pageIndex);
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_related_stock;
    }

    @Override
    protected boolean isLastPage(StockQuoteCollection data) {
        // The server's end flag decides when paging stops.
        return data.isEnd();
    }

}
