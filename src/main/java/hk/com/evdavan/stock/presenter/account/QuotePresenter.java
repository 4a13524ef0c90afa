/*
 * Fetches a single quote for a code and passes it to the detail view. On failure the view is told
 * which code failed through showQuoteError, while the error message goes to a toast.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.QuoteView;
import hk.com.evdavan.stock.view.QuoteDetailView;

public class QuotePresenter implements QuoteView {

    private QuoteDetailView view;

    public QuotePresenter(QuoteDetailView view) {
        this.view = view;
    }

    @Override
    public void showQuote(final String code) {
        StockApplication.getInstance().getServiceRegistry().getStockService()
                .getQuote(code)
                .enqueue(new ResponseCallback<StockQuote>(R.string.data_select_stock, false, view.getContext()) {
                    @Override
                    public void onSuccess(StockQuote quote, int dataType) {
                        view.showQuote(quote);
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        // code is final so this callback can report it; the view gets the code,
                        // not the message.
                        view.showQuoteError(code);
                        StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                    }
                });
    }
}
