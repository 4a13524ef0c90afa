/*
 * Board snapshot with id, names and server time, holding items that each pair a board's change
 * percent with one stock quote and a status.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

/**
 * 热门板块
 */
@Data
public class Board {
    private long serverTime;
    private String id;
    private String name;
    private String titleName;
    private List<BoardItem> items;

    @Data
    public static class BoardItem {
        private String id;
        private String name;
        private double changePercent;
        private StockQuote hotStock;
        private StockStatus status;
    }
}
