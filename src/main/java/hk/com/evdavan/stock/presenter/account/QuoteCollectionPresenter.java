/*
 * Fetches quotes for a code string and hands them to the view as a map from symbol to quote.
 * QuoteSymbolFunction supplies each key and QuoteIdentityFunction, through unwrapQuote, each
 * value; a failed request sends the error message to showQuoteMessage instead.
 */
package hk.com.evdavan.stock.presenter.account;

import com.annimon.stream.Stream;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.ui.contract.QuoteLoader;
import hk.com.evdavan.stock.view.QuoteMapView;

import java.util.Map;

public class QuoteCollectionPresenter implements QuoteLoader {

    /**
     * The only state; each callback reads it for the context and to deliver results.
     */
    QuoteMapView view;

    public QuoteCollectionPresenter(QuoteMapView view) {
        this.view = view;
    }

    @Override
    public void loadQuote(String code) {
        StockApplication.getInstance().getServiceRegistry().getStockService()
                .getQuoteCollection(code)
                .enqueue(new ResponseCallback<StockQuoteCollection>(R.string.data_select_stock, false, view.getContext()) {
                    @Override
                    public void onSuccess(StockQuoteCollection collection, int dataType) {
                        // The raw annimon functions make collect return an untyped result, hence
                        // the unchecked cast to Map<String, StockQuote>.
                        Map<String, StockQuote> quoteMap = (Map<String, StockQuote>) Stream.of(collection.getItems())
                                .collect(com.annimon.stream.Collectors.toMap(QuoteSymbolFunction.getInstance(), QuoteIdentityFunction.getInstance()));
                        view.showQuoteMap(quoteMap);
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        view.showQuoteMessage(errorMsg);
                    }
                });

    }

    // Map values are the quotes themselves, keyed by symbol
    static StockQuote unwrapQuote(StockQuote stockquote) {
        return stockquote;
    }
}
