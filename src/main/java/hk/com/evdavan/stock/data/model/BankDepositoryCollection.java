/*
 * Gson model for a bank list response: the inherited error fields plus a list of banks, each with
 * string codes, names and flags, where two "0"/"1" flags are read into enums. A comparator orders
 * the banks by their numeric sort number.
 */
package hk.com.evdavan.stock.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

import lombok.Data;

@Data
public class BankDepositoryCollection extends BaseCollection {
    private List<BankDepository> results;

    @Data
    public static class BankDepository {
        @SerializedName("bankcode")
        private String bankCode;

        @SerializedName("bankname")
        private String bankName;

        @SerializedName("zzbindtype")
        private String bindType;

        @SerializedName("zzispwd")
        private PwdType needPassword;

        @SerializedName("iscard")
        private CardType isCard;

        @SerializedName("sibuffet")
        private String isBuffet;

        private String brief;

        @SerializedName("smallimg")
        private String smallImage;

        @SerializedName("sortnum")
        private String sortNum;

        /**
         * With no SerializedName, Gson reads this from a JSON key spelled like the field, and a
         * missing key leaves it false.
         */
        private boolean isTelephoneBank; // 是否是电话银行

    }

    /**
     * Orders banks ascending by sortNum read as an int, with an empty or null sortNum counted as
     * 0; "3" against "" compares 3 with 0 and returns 1, so the empty one comes first.
     */
    public static class BankListComparator implements Comparator<BankDepository> {
        @Override
        public int compare(BankDepository bankDepository, BankDepository bankDepositoryOther) {
            int lhs, rhs;

            // TextUtils.isEmpty treats null and "" the same way.
            if (TextUtils.isEmpty(bankDepository.getSortNum())) {
                lhs = 0;
            } else {
                // A non-numeric sortNum makes Integer.valueOf throw NumberFormatException, which
                // passes out of compare.
                lhs = Integer.valueOf(bankDepository.getSortNum());
            }

            if (TextUtils.isEmpty(bankDepositoryOther.getSortNum())) {
                rhs = 0;
            } else {
                rhs = Integer.valueOf(bankDepositoryOther.getSortNum());
            }

            int flag;
            if (lhs > rhs) {
                flag = 1;
            } else if (lhs < rhs) {
                flag = -1;
            } else {
                flag = 0;
            }

            return flag;
        }
    }

    /**
     * Gson maps the JSON strings "0" and "1" to these constants through the SerializedName on each
     * constant.
     */
    public enum PwdType {
        @SerializedName("0")
        NO, //0不需要密码  1需要密码
        @SerializedName("1")
        NEED
    }

    public enum CardType {
        @SerializedName("0")
        NO, //1需要借记卡  0不需要借记卡
        @SerializedName("1")
        NEED
    }
}
