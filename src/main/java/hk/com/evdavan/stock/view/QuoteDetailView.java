/*
 * View contract for one StockQuote, or an error message about it.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;

public interface QuoteDetailView extends BaseView {

    void showQuote(StockQuote stockQuote);

    void showQuoteError(String message);

}
