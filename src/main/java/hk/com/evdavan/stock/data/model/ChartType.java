/*
 * Chart kinds, each holding its request period string. The one-day trend and day candles share
 * "day", so getValue alone cannot tell them apart.
 */
package hk.com.evdavan.stock.data.model;

public enum ChartType {
    /**
     * getValue returns the period sent with chart requests, for example "day5" for TREND_FIVE_DAYS.
     * The order matches the trend tab titles.
     */
    TREND_ONE_DAY("day"), TREND_FIVE_DAYS("day5"), CANDLE_DAY("day"), CANDLE_WEEK("week"), CANDLE_MONTH("month");
    private String value;

    ChartType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
