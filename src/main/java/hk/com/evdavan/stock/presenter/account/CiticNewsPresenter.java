package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.data.api.service.NewsService;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.view.NewsView;

import retrofit.Call;

/**
 * News presenter that loads the item for its news id from the citic news endpoint.
 */
public class CiticNewsPresenter extends NewsItemPresenter {

    public CiticNewsPresenter(NewsView view, String newsId) {
        super(view, newsId);
    }

    @Override
    protected Call<News> createNewsCall(final NewsService service) {
        //获取新闻
        return service.getCiticNews(newsId);
    }
}
