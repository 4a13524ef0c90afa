/*
 * View contract taking quotes keyed by string, or a message given a code string.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.Map;

public interface QuoteMapView extends BaseView {

    void showQuoteMessage(String code);

    void showQuoteMap(Map<String, StockQuote> quoteMap);

}
