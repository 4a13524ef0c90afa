/*
 * Pages through citic news. The base presenter calls createCall with its current pageIndex, and a
 * page whose isEnd is true is the last one. The wechat flag given to the constructor is kept as
 * forceRefresh and sent with every page request.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

public class CiticNewsCollectionPresenter extends PageLoadPresenter<NewsCollection> {
    private boolean forceRefresh;

    public CiticNewsCollectionPresenter(DataView<NewsCollection> view, boolean wechat) {
        this.view = view;
        forceRefresh = wechat;
    }

    @Override
    protected Call<NewsCollection> createCall() {
        //获取资讯
        return StockApplication.getInstance().getServiceRegistry().getNewsService().getCiticNewsCollection(pageIndex, forceRefresh);
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_citic_news;
    }

    @Override
    protected boolean isLastPage(NewsCollection data) {
        return data.isEnd();
    }
}
