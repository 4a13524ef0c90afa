/*
 * Holds one trading order as Gson reads it from server JSON, with enums that turn short string
 * codes for status, direction and entrust type into constants, most of which also carry a string
 * resource id for display. Lombok @Data generates the accessors, equals, hashCode and toString,
 * and the explicit canEqual takes part in that equals. cancelable derives from the status alone
 * whether the order can still be cancelled. Prices, counts and datetime are held as the strings
 * received, so callers must parse them before any arithmetic.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import hk.com.evdavan.stock.data.ResourceIds;

import java.io.Serializable;

import lombok.Data;

@Data
public class Order implements Serializable {

    /**
     * Maps the server's status code (digits 0 to 9, then the letters C, D, G and U to Z) to a
     * constant, and getValue returns that constant's string resource id for its display text. With
     * Gson, a code not listed here is read as null rather than raising an error.
     */
    public enum OrderStatus {
        @SerializedName("0")
        NOT_DECLARE(ResourceIds.StringIds.order_status_not_declare),
        @SerializedName("1")
        TO_BE_DECLARED(ResourceIds.StringIds.order_status_to_be_declared),
        @SerializedName("2")
        ALREADY_DECLARE(ResourceIds.StringIds.order_status_already_declare),
        @SerializedName("3")
        DECLARED_TO_BE_CANCELED(ResourceIds.StringIds.order_status_declared_to_be_canceled),
        @SerializedName("4")
        PARTED_DEAL_TO_BE_CANCELED(ResourceIds.StringIds.order_status_parted_deal_to_be_canceled),
        @SerializedName("5")
        PARTLY_CANCELED(ResourceIds.StringIds.order_status_partly_canceled),
        @SerializedName("6")
        CANCELED(ResourceIds.StringIds.order_status_canceled),
        @SerializedName("7")
        PARTED_DEAL(ResourceIds.StringIds.order_status_parted_deal),
        @SerializedName("8")
        DEAL(ResourceIds.StringIds.order_status_deal),
        @SerializedName("9")
        ABANDON(ResourceIds.StringIds.order_status_abandon),
        @SerializedName("C")
        DECLARING(ResourceIds.StringIds.order_status_declaring),
        @SerializedName("D")
        CANCELED_ABANDON(ResourceIds.StringIds.order_status_canceled_abandon),
        @SerializedName("G")
        LEG_TURNOVER(ResourceIds.StringIds.order_status_leg_turnover),
        @SerializedName("U")
        CONFIRMED_TO_CANCEL(ResourceIds.StringIds.order_status_confirmed_to_cancel),
        @SerializedName("V")
        CONFIRMED(ResourceIds.StringIds.order_status_confirmed),
        @SerializedName("W")
        TO_BE_CONFIRMED(ResourceIds.StringIds.order_status_to_be_confirmed),
        @SerializedName("X")
        DEAL_IN_ADVANCE(ResourceIds.StringIds.order_status_deal_in_advance),
        @SerializedName("Y")
        BUY_BACK_TO_BE_CONFIRMED(ResourceIds.StringIds.order_status_buy_back_to_be_confirmed),
        @SerializedName("Z")
        BUY_BACK(ResourceIds.StringIds.order_status_buy_back);

        private int value;

        public int getValue() {
            return value;
        }

        OrderStatus(int v) {
            value = v;
        }
    }

    /**
     * Buy or sell direction; the JSON text "None" maps to NONE, while an absent field leaves
     * bsDirection null.
     */
    public enum OrderAspect {
        @SerializedName("1")
        BUY,
        @SerializedName("2")
        SELL,
        @SerializedName("None")
        NONE
    }

    public enum EntrustType {
        @SerializedName("0")
        ENTRUST(ResourceIds.StringIds.entrust_type_0, "0"),
        @SerializedName("1")
        QUERY(ResourceIds.StringIds.entrust_type_1, "1"),
        @SerializedName("2")
        CANCEL(ResourceIds.StringIds.entrust_type_2, "2"),
        @SerializedName("3")
        SUPPLY(ResourceIds.StringIds.entrust_type_3, "3"),
        @SerializedName("4")
        CONFIRM(ResourceIds.StringIds.entrust_type_4, "4"),
        @SerializedName("5")
        STAPLE(ResourceIds.StringIds.entrust_type_5, "5"),
        @SerializedName("6")
        CREDIT_FINANCING(ResourceIds.StringIds.entrust_type_6, "6"),
        @SerializedName("7")
        MARGIN_OF_CREDIT(ResourceIds.StringIds.entrust_type_7, "7"),
        @SerializedName("8")
        OPEN_CREDIT(ResourceIds.StringIds.entrust_type_8, "8"),
        @SerializedName("9")
        TRADE_CREDIT(ResourceIds.StringIds.entrust_type_9, "9"),
        @SerializedName("A")
        CANCLE_SUPPLY(ResourceIds.StringIds.entrust_type_A, "A"),
        @SerializedName("G")
        OPTION_FORCED_OPEN(ResourceIds.StringIds.entrust_type_G, "G");

        public int getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        private int value;
        private String type;

        EntrustType(int v, String t) {
            value = v;
            type = t;
        }
    }

    /**
     * Both arrays begin with LIMIT_PRICE then FIFTH_IMMEDIATE_REMAIN_REVOKE, so indexes 0 and 1
     * name the same type in either, while ORDER_TYP_SZ has six entries against three in
     * ORDER_TYP_SH.
     */
    public static final OrderType[] ORDER_TYP_SH = {OrderType.LIMIT_PRICE, OrderType.FIFTH_IMMEDIATE_REMAIN_REVOKE, OrderType.FIFTH_IMMEDIATE_REMAIN_TRANSFER};
    public static final OrderType[] ORDER_TYP_SZ = {OrderType.LIMIT_PRICE, OrderType.FIFTH_IMMEDIATE_REMAIN_REVOKE, OrderType.COUNTERPART_OPTIMAL, OrderType.OPTIMAL, OrderType.ALL_REMAIN_REVOKE, OrderType.FIFTH_ALL_OR_REVOKE};

    private long serverTime;
    private String id;
    private OrderType type;
    private String symbol;
    private String name;
    /**
     * This and the other price and count fields stay strings exactly as received, with no rounding
     * or parsing applied here.
     */
    private String orderPrice;
    private String businessPrice;
    private String entrustPrice;
    private String lastPrice;
    private String count;
    private String dealCount;
    private String datetime;
    private OrderStatus status;
    private OrderAspect bsDirection;
    private String businessName;
    private EntrustType entrustType;
    private String reportNumber;
    private String clearBalance;
    private String stockAccount;
    /**
     * The server sends this text under the key cancelInfo, and Gson stores it in abandonInfo.
     */
    @SerializedName("cancelInfo")
    private String abandonInfo;
    private boolean isCancelledLocal;

    public boolean canEqual(Object o) {
        return o instanceof Order;
    }

    /**
     * True only for NOT_DECLARE, ALREADY_DECLARE and PARTED_DEAL; any other status gives false, as
     * does a null status, so an order with status DEAL or CANCELED is not cancelable.
     */
    public boolean cancelable() {
        return status == OrderStatus.NOT_DECLARE
                || status == OrderStatus.ALREADY_DECLARE
                || status == OrderStatus.PARTED_DEAL;
    }
}
