/*
 * View contract receiving the list of quotes found for a given code.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.List;

public interface QuoteView extends BaseView {

    void showQuotesByCode(String code, List<StockQuote> quotes);

}
