package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Feeds news for the user's selected symbols to PageLoadPresenter, together with the inherited
 * page index. The current selection is read from the quote service on each call, so a changed
 * selection applies from the next page request on. The response's end flag marks the last page.
 */
public class SelectedNewsPresenter extends PageLoadPresenter<NewsCollection> {
    public SelectedNewsPresenter(DataView<NewsCollection> view) {
        this.view = view;
    }

    @Override
    protected Call<NewsCollection> createCall() {
        // Read on every call, not once at construction, so each page uses the selection as it
        // stands at that moment.
        String selectedSymbols = StockApplication.getInstance().getQuoteService().getSelectedSymbols();

        return StockApplication.getInstance().getServiceRegistry().getNewsService().getNewsCollectionBySymbols(selectedSymbols, this.pageIndex);
    }

    @Override
    protected boolean isLastPage(NewsCollection response) {
        return response.isEnd();
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_news_select;
    }
}
