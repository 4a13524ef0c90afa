/*
 * Wraps a Gson-read list of Order items with server time and an end flag; Lombok supplies
 * accessors and equality.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class OrderCollection {
    private long serverTime;
    private boolean isEnd;
    private List<Order> items;

    public boolean canEqual(Object o) {
        return o instanceof OrderCollection;
    }
}
