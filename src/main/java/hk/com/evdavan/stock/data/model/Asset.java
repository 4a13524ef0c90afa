/*
 * Holds account asset amounts as strings rather than numbers, along with the server time.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class Asset {

    private long serverTime;

    /**
     * 可用现金
     */
    private String availableCashes;

    /**
     * 可用资金
     */
    private String availableFunds;

    /**
     * 股票市值
     */
    private String stockValue;

    /**
     * 净资产
     */
    private String netLiquidation;

    /**
     * Lombok's generated equals calls canEqual on the other object, so only Asset instances match.
     */
    public boolean canEqual(Object o) {
        return o instanceof Asset;
    }
}
