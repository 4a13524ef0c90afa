/*
 * Pairs a server timestamp with a list of stock briefs, with accessors generated by Lombok.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PriceLimits {
    private long serverTime;
    private List<StockBrief> items;
}
