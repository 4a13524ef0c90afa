/*
 * Describes held positions as an overall profit and profit percent, plus one AssetPositionItem per
 * holding. Each item has its price, cost, quantities and its own profit. Lombok supplies
 * accessors, equals and hashCode for both classes.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class AssetPosition {

    private long serverTime;

    /**
     * 累计盈亏
     */
    private double profit;

    /**
     * 累计盈亏百分比
     */
    private double profitPercent;

    private List<AssetPositionItem> items;

    /**
     * Lombok's equals asks the other object's canEqual, so only AssetPosition instances compare
     * equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof AssetPosition;
    }

    /**
     * One holding; position is the total quantity and availablePosition the available part, both
     * whole counts.
     */
    @Data
    public static class AssetPositionItem {
        private String symbol;

        private String name;

        private StockStatus status;

        private boolean tradable;

        /**
         * 持仓是否在当前股票账号股票账户
         */
        private boolean inCurrentStockAccount;

        /**
         * 最新价
         */
        private double lastPrice;

        /**
         * 成本
         */
        private double cost;

        /**
         * 持仓数量
         */
        private long position;

        /**
         * 可用数量
         */
        private long availablePosition;

        /**
         * 盈亏
         */
        private double profit;

        /**
         * 盈亏百分比
         */
        private double profitPercent;

        public boolean canEqual(Object o) {
            return o instanceof AssetPositionItem;
        }
    }
}
