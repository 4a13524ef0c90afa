/*
 * View contract for quote status: count, time, exchange, or time and count together, plus an
 * unsupported-type notice and calls that end loading and refreshing.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;

public interface StockQuoteView extends BaseView {

    void showQuoteCount(int quoteCount);

    void showQuoteTime(long time);

    void showExchange(StockQuote.Exchange exchange);

    void showQuoteStamp(String quoteTime, long quoteCount);

    void showUnsupportedType();

    void hideQuoteLoading();

    void stopRefreshing();

}
