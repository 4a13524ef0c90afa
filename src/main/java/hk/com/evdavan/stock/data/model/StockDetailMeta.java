/*
 * Lombok @Data bean holding a detailed quote for a stock, index or fund: prices, day range,
 * turnover, valuation ratios, counts of rising, flat and falling members, and a type tag. Gson
 * reads the JSON key symbolType into stockType.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * status uses the StockStatus enum while indexStatus stays a raw string.
 */
@Data
public class StockDetailMeta {

    /**
     * 服务器时间
     */
    private long serverTime;

    /**
     * 股票标识符
     */
    private String symbol;

    /**
     * 股票名称
     */
    private String name;

    /**
     * 最新价格
     */
    private String lastPrice;

    /**
     * 股票状态
     */
    private StockStatus status;

    /**
     * 指数股票状态
     */
    private String indexStatus;

    /**
     * 涨跌幅
     */
    private String changePercent;

    /**
     * 涨跌值
     */
    private String changeValue;

    /**
     * 今日开盘价格
     */
    private String todayOpen;

    /**
     * 昨收值
     */
    private String preClose;

    /**
     * 最低价
     */
    private String dayLow;

    /**
     * 最高价
     */
    private String dayHigh;

    /**
     * 振幅
     */
    private String amplitude;

    /**
     * 换手率
     */
    private String turnoverRate;

    /**
     * 市盈率
     */
    private String peRate;

    /**
     * 成交额
     */
    private String turnoverAmount;

    /**
     * 市值
     */
    private String marketValue;

    /**
     * 流通值
     */
    private String circulatedValue;

    /**
     * 成交量
     */
    private String turnoverShare;

    /**
     * 净值
     */
    private String netWorth;

    /**
     * 折溢率
     */
    private String discountRate;

    /**
     * 上涨家数
     */
    private String increases;

    /**
     * 平盘家数
     */
    private String flats;

    /**
     * 跌落家数
     */
    private String decrements;

    /**
     * 股票类型
     */
    @SerializedName("symbolType")
    private StockType stockType;

    /**
     * Gson matches the JSON strings stock, index and fund to these constants; any other string
     * deserializes to null.
     */
    public enum StockType {
        @SerializedName("stock")
        STOCK,
        @SerializedName("index")
        INDEX,
        @SerializedName("fund")
        FUND
    }

}
