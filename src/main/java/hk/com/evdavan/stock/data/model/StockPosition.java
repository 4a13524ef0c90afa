/*
 * Carries a server timestamp with position and available-position values, both kept as strings.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class StockPosition {

    private long serverTime;
    private String position;
    private String availablePosition;
}
