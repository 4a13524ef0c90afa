/*
 * Runs a stock search for a typed code and hands the matching quotes to a QuoteView; errors are
 * shown through the application's widget helper. Each call enqueues one independent request, and
 * this class neither cancels nor caches earlier searches.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.ui.contract.Toggleable;
import hk.com.evdavan.stock.view.QuoteView;

import java.util.List;

import retrofit.Call;

public class StockSearchPresenterImpl implements Toggleable {

    private QuoteView view;

    public StockSearchPresenterImpl(QuoteView inputView) {
        this.view = inputView;
    }

    @Override
    public void searchStocks(final String code, boolean stocksOnly) {
        // A null or empty code sends no request and leaves the view unchanged.
        if (!TextUtils.isEmpty(code)) {
            // stocksOnly true sends "stock", which leaves indices out; false sends no filter.
            Call<StockQuoteCollection> call = StockApplication.getInstance().getServiceRegistry().getStockService().getSearchStock(code, stocksOnly ? "stock" : "");
            call.enqueue(new ResponseCallback<StockQuoteCollection>(R.string.data_search_stock, false,
                    view.getContext()) {
                @Override
                public void onSuccess(StockQuoteCollection data, int resultCode) {
                    List<StockQuote> quotes = data.getItems();
                    // The code captured at call time goes back with the quotes, so each result
                    // stays tied to the query that produced it.
                    view.showQuotesByCode(code, quotes);
                }

                @Override
                public void onError(String message, int resultCode) {
                    StockApplication.getInstance().getWidgetHelper().showError(view.getContext(), message);
                }
            });
        }
    }
}
