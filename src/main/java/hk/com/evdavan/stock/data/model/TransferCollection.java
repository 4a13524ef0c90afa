/*
 * Holds a transfer history read from JSON by Gson: a server time plus a list of history items,
 * each with a status enum. Gson maps each one-character status code to a constant through its
 * @SerializedName, and each constant keeps a string resource id so the status can be shown as
 * text. Lombok @Data generates accessors, equals, hashCode and toString for both classes.
 * Direction is a separate enum that the other types here do not use.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import hk.com.evdavan.stock.data.ResourceIds;

import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class TransferCollection {

    private long serverTime;
    private List<HistoryItem> items;

    @Data
    public static class HistoryItem {

        /**
         * The JSON key "no" fills transactionNo; the other fields use their own names as keys.
         */
        @SerializedName("no")
        private String transactionNo;
        private String amount;
        private long date;
        private String bankNo;
        private String bankName;
        private String type;
        private TransferStatus status;
    }


    public enum TransferStatus {
        @SerializedName("0")
        STATUS_0(ResourceIds.StringIds.transfer_status_0),
        @SerializedName("1")
        STATUS_1(ResourceIds.StringIds.transfer_status_1),
        @SerializedName("2")
        STATUS_2(ResourceIds.StringIds.transfer_status_2),
        @SerializedName("3")
        STATUS_3(ResourceIds.StringIds.transfer_status_3),
        @SerializedName("4")
        STATUS_4(ResourceIds.StringIds.transfer_status_4),
        @SerializedName("5")
        STATUS_5(ResourceIds.StringIds.transfer_status_5),
        @SerializedName("7")
        STATUS_7(ResourceIds.StringIds.transfer_status_7),
        @SerializedName("8")
        STATUS_8(ResourceIds.StringIds.transfer_status_8),
        @SerializedName("A")
        STATUS_A(ResourceIds.StringIds.transfer_status_A),
        @SerializedName("B")
        STATUS_B(ResourceIds.StringIds.transfer_status_B),
        @SerializedName("C")
        STATUS_C(ResourceIds.StringIds.transfer_status_C),
        @SerializedName("D")
        STATUS_D(ResourceIds.StringIds.transfer_status_D),
        @SerializedName("E")
        STATUS_E(ResourceIds.StringIds.transfer_status_E),
        @SerializedName("G")
        STATUS_G(ResourceIds.StringIds.transfer_status_G),
        @SerializedName("P")
        STATUS_P(ResourceIds.StringIds.transfer_status_P),
        @SerializedName("Q")
        STATUS_Q(ResourceIds.StringIds.transfer_status_Q),
        /**
         * The code is a lowercase "x", and Gson matches names exactly, so "X" would not map to
         * this constant.
         */
        @SerializedName("x")
        STATUS_x(ResourceIds.StringIds.transfer_status_x);

        // string resource describing the status
        @Getter
        private int value;

        /**
         * Stores the resource id that getValue returns for showing the status text.
         */
        TransferStatus(int value) {
            this.value = value;
        }
    }

    public enum Direction {
        NONE,
        BANK_TO_STOCK, //银行转证券
        STOCK_TO_BANK //证券转银行
    }
}
