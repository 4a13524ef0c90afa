/*
 * Trade operations on one stock code, implemented by TradePresenter, which answers each call
 * asynchronously through its StockQuoteView.
 */
package hk.com.evdavan.stock.ui.contract;

import hk.com.evdavan.stock.data.model.OrderType;

public interface TradeActions {
    void requestExchange(String code);
    void requestBuyableCount(String code, double price, OrderType type);
    void submitOrder(boolean isBuy, String code, String exchange, double price, long count, OrderType type);
    void requestPosition(String code);
}
