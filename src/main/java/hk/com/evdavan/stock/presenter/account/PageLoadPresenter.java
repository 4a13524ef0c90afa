package hk.com.evdavan.stock.presenter.account;

import android.content.Context;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Base for paged lists: refresh reloads from page 0, loadMore fetches the next page, and the loading
 * flag stops overlapping requests.
 */
public abstract class PageLoadPresenter<T> implements Controllable {
    private boolean loading;
    private boolean isEnd;
    protected DataView<T> view;
    protected int pageIndex;

    @Override
    public void refresh() {
        // A refresh made while a request is in flight is ignored and does not restart from page 0.
        if (!loading) {
            isEnd = false;
            pageIndex = 0;
            loading = true;
            setRefreshing(true);
        }
    }

    @Override
    public void loadMore() {
        // Next pages are fetched only when idle and not yet at the end.
        if (!loading && !isEnd) {
            loading = true;
            setRefreshing(false);
        }
    }

    protected void setRefreshing(final boolean refresh) {
        Call<T> call = createCall();
        // A null call sends nothing and leaves loading set, so later refresh and loadMore calls do
        // nothing.
        if (call != null) {
            call.enqueue(new ResponseCallback<T>(getTitleResource(), false, view.getContext()) {
                @Override
                public void onSuccess(T results, int totalCount) {
                    onPageLoaded(results, refresh, isLastPage(results));
                }

                @Override
                public void onError(String message, int errorNo) {
                    PageLoadPresenter.this.onError(message);
                }
            });
        }
    }

    protected abstract boolean isLastPage(T results);

    protected abstract Call<T> createCall();

    protected abstract int getTitleResource();

    protected void onPageLoaded(T data, boolean refresh, boolean end){
        // Null data leaves loading set, which blocks further loads.
        if (data != null) {
            loading = false;
            pageIndex++;
            isEnd = end;
            if (refresh) {
                view.showFirstPage(data);
                // After a first-page refresh the next page is fetched at once.
                loadMore();
            } else {
                view.showNextPage(data);
            }
            if (isEnd) {
                view.onLastPage();
            }
            view.stopRefreshing();
        }
    }

    protected void onError(String message) {
        loading = false;
        view.stopRefreshing();
        Context context = view.getContext();
        StockApplication.getInstance().getWidgetHelper().showToast(context, message);
    }
}
