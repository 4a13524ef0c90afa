/*
 * Describes one quoted security, with its price fields held as strings, plus its exchange, type
 * and status, and comparators for sorting quote lists. Lombok supplies accessors and toString,
 * while equality and hashing are written by hand so that quotes match by symbol alone. The
 * comparators parse the string fields at compare time, so a sort needs every compared field to
 * hold a parseable number. The nested enums map short JSON codes to constants through Gson's
 * SerializedName.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import hk.com.evdavan.stock.b.format.NumberUtils;

import java.io.Serializable;
import java.util.Comparator;

import lombok.Data;

@Data
public class StockQuote implements Serializable {

    private long serverTime;
    private String symbol;
    private String name;
    private String lastPrice; // 最新价
    private String preClose;
    private String marketValue;
    private String changePercent;
    private String changeValue;
    private double percent;
    private StockStatus status;
    private Exchange exchange;
    private Type type;

    public StockQuote(String symbol, String name, StockStatus status) {
        this.symbol = symbol;
        this.name = name;
        this.status = status;
    }

    /**
     * Two quotes are equal when their symbols match, whatever their prices, which keeps this
     * consistent with hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof StockQuote && this.symbol.equals(((StockQuote) obj).getSymbol());
    }

    @Override
    public int hashCode() {
        return symbol == null ? 0 : symbol.hashCode();
    }

    /**
     * Sorts ascending by lastPrice parsed with Double.parseDouble, so "9.5" comes before "10.2". A
     * null or non-numeric price makes the sort throw.
     */
    public static class PriceComparator implements Comparator<StockQuote> {

        @Override
        public int compare(StockQuote q1, StockQuote q2) {
            return Double.compare(Double.parseDouble(q1.getLastPrice()), Double.parseDouble(q2.getLastPrice()));
        }
    }

    public static class ChangePercentComparator implements Comparator<StockQuote> {

        @Override
        public int compare(StockQuote q1, StockQuote q2) {
            return Double.compare(Double.parseDouble(q1.getChangePercent()),
                    Double.parseDouble(q2.getChangePercent()));
        }
    }

    public static class ChangeValueComparator implements Comparator<StockQuote> {

        @Override
        public int compare(StockQuote q1, StockQuote q2) {
            return Double.compare(Double.parseDouble(q1.getChangeValue()), Double.parseDouble(q2.getChangeValue()));
        }
    }

    /**
     * Parses marketValue with NumberUtils.parseLeadingNumber instead of Double.parseDouble before
     * comparing in ascending order.
     */
    public static class MarketValueComparator implements Comparator<StockQuote> {

        @Override
        public int compare(StockQuote q1, StockQuote q2) {
            return Double.compare(NumberUtils.parseLeadingNumber(q1.getMarketValue()),
                    NumberUtils.parseLeadingNumber(q2.getMarketValue()));
        }
    }

    public enum Exchange {
        @SerializedName("sh")
        SH, @SerializedName("sz")
        SZ
    }

    public enum Type {
        @SerializedName("0")
        STOCK, @SerializedName("c")
        GEM, @SerializedName("L")
        LOF, @SerializedName("T")
        ETF, @SerializedName("6")
        CLO, @SerializedName("j")
        J_ETF, @SerializedName("l")
        L_ETF
    }
}
