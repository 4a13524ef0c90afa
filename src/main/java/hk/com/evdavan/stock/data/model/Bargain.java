/*
 * Quote snapshot with server time, previous close, and ask and bid entries as strings.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class Bargain {
    private long serverTime;
    private float preClose;
    private List<String> ask;
    private List<String> bid;
}
