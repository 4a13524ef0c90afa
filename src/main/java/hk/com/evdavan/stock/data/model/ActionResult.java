/*
 * Carries the outcome of an action as success and status flags, a message, a description, a
 * numeric code and an entrust number, plus the server time.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class ActionResult {

    private long   serverTime;

    private boolean isSuccess;

    private String message;

    private String description;

    private int    code;

    private String entrustNo;

    private boolean status;

    public boolean canEqual(Object o) {
        return o instanceof ActionResult;
    }
}
