/*
 * Carries a buy or sell request together with the stock's symbol and title; Lombok's @Data adds
 * accessors, equals, hashCode and toString.
 */
package hk.com.evdavan.stock.navigation;

import lombok.Data;

@Data
public class TradeNavigationEvent {
    /**
     * 交易事件类型
     */
    public static enum TradeEventType {
        /**
         * 交易事件 - 卖操作
         */
        TO_SELL,
        /**
         * 交易事件 - 买入操作
         */
        TO_BUY
    }

    private TradeEventType eventType;
    private String stockSymbol;
    private String stockTitle;


    /**
     * No argument is checked, so any field may hold null.
     */
    public TradeNavigationEvent(TradeEventType event, String stockSymbol, String stockTitle) {
        this.eventType = event;
        this.stockSymbol = stockSymbol;
        this.stockTitle = stockTitle;
    }
}
