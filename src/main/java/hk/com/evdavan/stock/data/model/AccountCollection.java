/*
 * Holds a server time, the sh and sz stock account lists, and a chosen account for each. Lombok
 * generates the accessors, equals and hashCode.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class AccountCollection {

    private long serverTime;

    private List<String> shStockAccounts;

    private List<String> szStockAccounts;

    private String shStockAccountChosen;

    private String szStockAccountChosen;

    public boolean canEqual(Object o) {
        return o instanceof AccountCollection;
    }
}
