/*
 * Gson model pairing a server time with the session id read from messageSessionID.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Registration {

    private long serverTime;
    @SerializedName("messageSessionID") private String messageSessionId;
}
