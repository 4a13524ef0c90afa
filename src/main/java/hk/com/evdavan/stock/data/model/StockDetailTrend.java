/*
 * Holds detail-chart data: a server timestamp, two Period snapshots and three KLine snapshots.
 * Lombok generates accessors, equals, hashCode and toString for the outer class and both nested
 * types.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class StockDetailTrend {

    private long serverTime;
    private Period periodDay;
    private Period periodDay5;
    private KLine kLineDay;
    private KLine kLineWeek;
    private KLine kLineMonth;

    @Data
    public static class Period {
        private long time;
        private double price;
        private double avgPrice;
        private double volume;
    }

    @Data
    public static class KLine {
        private long time;
        private double open;
        private double close;
        private double volume;
        private double high;
        private double low;
    }
}
