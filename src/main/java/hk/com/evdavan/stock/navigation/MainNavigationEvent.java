/*
 * Carries a single MainEventType telling the main window which view to switch to.
 */
package hk.com.evdavan.stock.navigation;

import lombok.Data;

/**
 * 主窗口切换 Event
 */

@Data
public class MainNavigationEvent {

    private MainEventType eventType;

    /**
     * 主窗口事件类型
     */
    public static enum MainEventType {
        /**
         * 交易事件 - 买或卖操作
         */
        TO_TRADE,
        TO_MARKET
    }

    /**
     * Because this constructor exists, Lombok adds no constructor of its own.
     */
    public MainNavigationEvent(MainEventType eventType) {
        this.eventType = eventType;
    }
}
