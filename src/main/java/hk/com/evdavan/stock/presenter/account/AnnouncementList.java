/*
 * Supplies a page-loading presenter with one stock's announcement feed. The base class drives the
 * paging; this class builds each page's request, names the list title and reads the end flag.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

public class AnnouncementList extends PageLoadPresenter<NewsCollection> {

    private final String stockCode;

    public AnnouncementList(DataView<NewsCollection> view, String stockCode) {
        this.view = view;
        this.stockCode = stockCode;
    }

    @Override
    protected Call<NewsCollection> createCall() {
        // pageIndex is inherited. Each call builds a new request for the current page of this
        // stock's announcements.
        return StockApplication.getInstance().getServiceRegistry().getNewsService().getStockAnnouncementCollection(stockCode, pageIndex);
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_announcement;
    }

    @Override
    protected boolean isLastPage(NewsCollection data) {
        // Whether this is the last page depends only on the server's end flag on the returned
        // collection.
        return data.isEnd();
    }

}
