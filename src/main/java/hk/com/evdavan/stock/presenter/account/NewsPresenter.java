/*
 * Supplies the paged news request for a stock page: an index gets the general news list, any other
 * stock type gets news for its own code. The view and pageIndex fields are inherited from
 * PageLoadPresenter; this class picks the call, the title and when paging stops.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.service.NewsService;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

public class NewsPresenter extends PageLoadPresenter<NewsCollection> {

    private final String stockCode;

    private final StockDetailMeta.StockType stockType;

    public NewsPresenter(DataView<NewsCollection> view, String symbol, StockDetailMeta.StockType type) {
        this.view = view;
        this.stockCode = symbol;
        this.stockType = type;
    }

    @Override
    protected Call<NewsCollection> createCall() {
        NewsService newsService = StockApplication.getInstance().getServiceRegistry()
                .getNewsService();
        return stockType == StockDetailMeta.StockType.INDEX ? newsService.getNewsCollection(pageIndex) : newsService.getStockNewsCollection(stockCode, pageIndex);
    }

    @Override
    protected int getTitleResource() {
        return stockType == StockDetailMeta.StockType.INDEX ? R.string.data_list_news : R.string.data_list_stock_news;
    }

    @Override
    protected boolean isLastPage(NewsCollection collection) {
        // Paging ends when the collection reports isEnd.
        return collection.isEnd();
    }


}
