/*
 * Fetches one news item through the app's news service and routes the outcome to the view: the
 * item goes to showNews, and a failure's text is shown through the app's widget helper with the
 * view's context. The request comes from an overridable factory method, so the request can vary
 * while both callbacks stay the same.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.NewsService;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.ui.contract.Closeable2;
import hk.com.evdavan.stock.view.NewsView;

import retrofit.Call;

/**
 * Loads one news item by its news id when loadNews() is called.
 */
public class NewsItemPresenter implements Closeable2 {
    protected final String newsId;
    private final NewsView view;

    public NewsItemPresenter(NewsView view, String newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    @Override
    public void loadNews() {
        // A new call is built on every loadNews from the service registry's current news service,
        // so repeated loads never reuse a call.
        createNewsCall(StockApplication.getInstance().getServiceRegistry().getNewsService())
                .enqueue(new ResponseCallback<News>(this.view.getContext()) {
                    @Override
                    public void onSuccess(News response, int messageId) {
                        view.showNews(response);
                    }

                    @Override
                    public void onError(String errorMessage, int code) {
                        StockApplication.getInstance().getWidgetHelper().showMessage(view.getContext(), errorMessage);
                    }
                });
    }

    /**
     * Subclasses can override this to fetch news from a different endpoint while keeping the same
     * callbacks.
     */
    protected Call<News> createNewsCall(NewsService service) {
        // Uses the id fixed at construction; the presenter has no way to change it later.
        return service.getNews(this.newsId);
    }
}
