/*
 * Holds one symbol's time trend: server time, previous close, period and raw string items.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class TimeTrend {

    private long serverTime;
    private float preClose;
    private String period;
    private String symbol;
    private List<String> items;

}
