package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Feeds the general news list to PageLoadPresenter, requesting the page held in the inherited
 * pageIndex and reporting the last page from the response itself.
 */
public class NewsListPresenter extends PageLoadPresenter<NewsCollection> {
    public NewsListPresenter(DataView<NewsCollection> view) {
        this.view = view;
    }

    @Override
    protected Call<NewsCollection> createCall() {
        return StockApplication.getInstance().getServiceRegistry().getNewsService().getNewsCollection(this.pageIndex);
    }

    @Override
    protected boolean isLastPage(NewsCollection response) {
        // The response's own end flag, not a count of items, is what decides the last page here.
        return response.isEnd();
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_news;
    }
}
