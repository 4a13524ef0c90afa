/*
 * Gson model of a bank binding channel. Its two flags arrive as "0" or "1" and map to the private
 * Relation enum, while oriented and bankName use their field names as keys.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BindChannel {
    private enum Relation {
        @SerializedName("0")
        NO,
        @SerializedName("1")
        HAS
    }

    @SerializedName("jjgsflag")
    private Relation economyRelation;   // 是否与基金公司存在签约关系

    @SerializedName("ysglsj")
    private Relation timeRelation;      // 是否有优时管理

    private String oriented;

    private String bankName;
}
