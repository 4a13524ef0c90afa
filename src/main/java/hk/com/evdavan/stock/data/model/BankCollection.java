/*
 * Lists banks with the server time. Gson maps the JSON keys bankName, bankNo and bankAccount onto
 * the shorter Bank field names.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class BankCollection {

    private long serverTime;

    private List<Bank>  items;

    /**
     * Lombok's equals asks the other object's canEqual, so only BankCollection instances match.
     */
    public boolean canEqual(Object o) {
        return o instanceof BankCollection;
    }

    @Data
    public static class Bank {

        @SerializedName("bankName")
        private String name;

        @SerializedName("bankNo")
        private String no;

        @SerializedName("bankAccount")
        private String account;

        private boolean requirePassword;

        public boolean canEqual(Object o) {
            return o instanceof Bank;
        }
    }
}
