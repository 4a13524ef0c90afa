/*
 * Lombok @Data bean holding a brief quote for one stock: its status, previous close, latest price,
 * change amount and percent, daily high and low limits, market value, name and symbol.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

/**
 * Every price and change figure is held as a string; only serverTime is a primitive long.
 */
@Data
public class StockBrief {

    /**
     * 股票状态
     */
    private StockStatus status;

    /**
     * 前收盘价
     */
    private String preClose;


    /**
     * 最新价
     */
    private String lastPrice;

    /**
     * 涨跌额
     */
    private String changeValue;

    /**
     * 服务器时间
     */
    private long serverTime;


    /**
     * 股票标识符
     */
    private String symbol;

    /**
     * 当日涨停价格
     */
    private String highLimit;

    /**
     * 涨跌幅
     */
    private String changePercent;

    /**
     * 当前时刻市值
     */
    private String marketValue;

    /**
     * 当日跌停价格
     */
    private String lowLimit;

    /**
     * 股票名称
     */
    private String name;

}
