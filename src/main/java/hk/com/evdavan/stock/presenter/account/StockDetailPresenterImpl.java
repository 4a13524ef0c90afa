/*
 * Loads a stock detail screen as a chain of asynchronous requests. The metadata comes first, and
 * its stock type decides which news request follows. A stock loads detail news and then publicity,
 * an index loads the general news list, and a fund loads the first announcement page and then
 * publicity, shown together. Each chain ends with showDetailEmpty. All requests use
 * StockDetailCallback, so a failure at any step also calls showDetailEmpty and, except for code
 * 410, shows an error.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockDetailNews;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.ui.contract.Favoritable;
import hk.com.evdavan.stock.view.StockDetailView;

import retrofit.Call;

public class StockDetailPresenterImpl implements Favoritable {

    final StockDetailView view;
    private final String stockCode;

    public StockDetailPresenterImpl(StockDetailView view, String stockCode) {
        this.view = view;
        this.stockCode = stockCode;
    }

    @Override
    public void loadDetail(final boolean refresh) {
        Call<StockDetailMeta> call = StockApplication.getInstance().getServiceRegistry().getStockService().getStockDetailMeta(stockCode);
        call.enqueue(new StockDetailCallback<StockDetailMeta>(R.string.data_stock_detail_meta) {
            @Override
            public void onSuccess(StockDetailMeta data, int resultCode) {
                // When the view has no Context, the result is dropped and no follow-up request
                // starts.
                if (view.getContext() == null) return;
                view.showDetailMeta(data);
                // A refresh updates only the metadata; the news and publicity chain runs only on a
                // non-refresh load.
                if (refresh) {
                    view.showDetailEmpty();
                } else {
                    // Only STOCK, INDEX and FUND are handled; any other type throws inside the
                    // response callback.
                    switch (data.getStockType()) {
                        case STOCK:
                            loadNews();
                            break;
                        case INDEX:
                            loadBoardNews();
                            break;
                        case FUND:
                            loadAnnouncements();
                            break;
                        default:
                            throw new IllegalArgumentException("stock type");
                    }
                }
            }
        });
    }

    final void loadAnnouncements() {
        // Only the first page (index 0) of this stock's announcements is fetched. It is held until
        // publicity arrives so both are shown in one call.
        Call<NewsCollection> call = StockApplication.getInstance().getServiceRegistry().getNewsService().getStockAnnouncementCollection(stockCode, 0);
        call.enqueue(new StockDetailCallback<NewsCollection>(R.string.data_list_announcement) {
            @Override
            public void onSuccess(final NewsCollection collection, int resultCode) {
                loadPublicityWithNews(collection);
            }
        });
    }

    final void loadBoardNews() {
        // Indices get page 0 of the general news feed, which is not keyed by stockCode, and no
        // publicity request follows.
        Call<NewsCollection> call = StockApplication.getInstance().getServiceRegistry().getNewsService().getNewsCollection(0);
        call.enqueue(new StockDetailCallback<NewsCollection>(R.string.data_board_detail_news) {
            @Override
            public void onSuccess(NewsCollection collection, int resultCode) {
                view.showNewsList(collection);
                view.showDetailEmpty();
            }
        });
    }

    /**
     * The announcement collection from the previous step is captured here and passed on with the
     * publicity data.
     */
    private void loadPublicityWithNews(final NewsCollection collection) {
        Call<StockDetailPublicity> call = StockApplication.getInstance().getServiceRegistry().getStockService().getStockDetailPublicity(stockCode);
        call.enqueue(new StockDetailCallback<StockDetailPublicity>(R.string.data_stock_detail_publicity) {
            @Override
            public void onSuccess(StockDetailPublicity data, int resultCode) {
                view.showNewsWithPublicity(collection, data);
                view.showDetailEmpty();
            }
        });
    }

    final void loadNews() {
        Call<StockDetailNews> call = StockApplication.getInstance().getServiceRegistry().getNewsService().getStockDetailNews(stockCode);
        call.enqueue(new StockDetailCallback<StockDetailNews>(R.string.data_stock_detail_news) {
            @Override
            public void onSuccess(StockDetailNews data, int resultCode) {
                view.showDetailNews(data);
                // Publicity is requested only after detail news succeeds; a news failure ends the
                // chain at that step.
                loadPublicity();
            }
        });
    }

    final void loadPublicity() {
        Call<StockDetailPublicity> call = StockApplication.getInstance().getServiceRegistry().getStockService().getStockDetailPublicity(stockCode);
        call.enqueue(new StockDetailCallback<StockDetailPublicity>(R.string.data_stock_detail_publicity) {
            @Override
            public void onSuccess(StockDetailPublicity data, int resultCode) {
                view.showPublicity(data);
                view.showDetailEmpty();
            }
        });
    }

    /**
     * Shared error path for every step of every chain. It calls showDetailEmpty first, whatever
     * the result code.
     */
    private void onError(String message, int resultCode) {
        view.showDetailEmpty();
        // result code 410 is not shown to the user
        if (resultCode != 410) {
            StockApplication.getInstance().getWidgetHelper().showError(view.getContext(),
                    message);
        }
    }


    /**
     * A non-static inner class, so it can reach view and the outer onError. Each request passes
     * its own title resource, and subclasses supply only onSuccess.
     */
    abstract class StockDetailCallback<T> extends ResponseCallback<T> {
        public StockDetailCallback(int titleResId) {
            // The Context is read from the view when the callback is created, which is when the
            // request is enqueued.
            super(titleResId, false, view.getContext());
        }

        @Override
        public void onError(String message, int resultCode) {
            StockDetailPresenterImpl.this.onError(message, resultCode);
        }

    }
}
