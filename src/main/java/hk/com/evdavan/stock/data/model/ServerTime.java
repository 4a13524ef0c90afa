/*
 * Lombok-generated bean carrying a single long serverTime value.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class ServerTime {
    private long serverTime;
}
