/*
 * Gson maps the JSON strings "0" to "4" onto these five constants through their SerializedName
 * values.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

public enum StockStatus {

    @SerializedName("0")
    UP, @SerializedName("1")
    DROP, @SerializedName("2")
    HOLD,

    @SerializedName("3")
    SUSPENDED,

    @SerializedName("4")
    DELISTED
}
