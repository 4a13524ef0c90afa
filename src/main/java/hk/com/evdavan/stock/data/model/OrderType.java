/*
 * Maps each order-type code used in JSON to an enum constant and to the string resource id shown
 * for it. Gson reads and writes a constant through its @SerializedName code. The same code is also
 * kept in the type field, so callers can get it with getType without going through Gson. getValue
 * returns the resource id passed to the constructor, which runs once for each constant when the
 * enum class is initialised. Nothing here changes either field after construction.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import hk.com.evdavan.stock.data.ResourceIds;

public enum OrderType {
    @SerializedName("0")
    LIMIT_PRICE(ResourceIds.StringIds.order_type_limit_price, "0"),
    /**
     * The first constructor argument of each constant is the ResourceIds.StringIds entry used as
     * its label; getValue returns it, while getType returns the code in the second argument.
     */
    @SerializedName("U")
    FIFTH_IMMEDIATE_REMAIN_REVOKE(ResourceIds.StringIds.order_type_fifth_immediate_remain_revoke, "U"),
    @SerializedName("R")
    FIFTH_IMMEDIATE_REMAIN_TRANSFER(ResourceIds.StringIds.order_type_fifth_immediate_remain_transfer, "R"),
    @SerializedName("Q")
    COUNTERPART_OPTIMAL(ResourceIds.StringIds.order_type_counterpart_optimal, "Q"),
    @SerializedName("S")
    OPTIMAL(ResourceIds.StringIds.order_type_optimal, "S"),
    @SerializedName("T")
    ALL_REMAIN_REVOKE(ResourceIds.StringIds.order_type_all_remain_revoke, "T"),
    @SerializedName("V")
    FIFTH_ALL_OR_REVOKE(ResourceIds.StringIds.order_type_fifth_all_or_revoke, "V"),
    /**
     * Digit codes are strings like the others, so writing OTHER_TYPE_1 with Gson produces the JSON
     * string "1", not the number 1.
     */
    @SerializedName("1")
    OTHER_TYPE_1(ResourceIds.StringIds.order_type_1, "1"),
    @SerializedName("2")
    OTHER_TYPE_2(ResourceIds.StringIds.order_type_2, "2"),
    @SerializedName("3")
    OTHER_TYPE_3(ResourceIds.StringIds.order_type_3, "3"),
    @SerializedName("4")
    OTHER_TYPE_4(ResourceIds.StringIds.order_type_4, "4"),
    @SerializedName("5")
    OTHER_TYPE_5(ResourceIds.StringIds.order_type_5, "5"),
    @SerializedName("6")
    OTHER_TYPE_6(ResourceIds.StringIds.order_type_6, "6"),
    @SerializedName("7")
    OTHER_TYPE_7(ResourceIds.StringIds.order_type_7, "7"),
    @SerializedName("8")
    OTHER_TYPE_8(ResourceIds.StringIds.order_type_8, "8"),
    @SerializedName("9")
    OTHER_TYPE_9(ResourceIds.StringIds.order_type_9, "9"),
    @SerializedName("A")
    OTHER_TYPE_A(ResourceIds.StringIds.order_type_A, "A"),
    @SerializedName("B")
    OTHER_TYPE_B(ResourceIds.StringIds.order_type_B, "B"),
    @SerializedName("G")
    OTHER_TYPE_G(ResourceIds.StringIds.order_type_G, "G"),
    @SerializedName("H")
    OTHER_TYPE_H(ResourceIds.StringIds.order_type_H, "H"),
    @SerializedName("J")
    OTHER_TYPE_J(ResourceIds.StringIds.order_type_J, "J"),
    @SerializedName("K")
    OTHER_TYPE_K(ResourceIds.StringIds.order_type_K, "K"),
    @SerializedName("L")
    OTHER_TYPE_L(ResourceIds.StringIds.order_type_L, "L"),
    @SerializedName("M")
    OTHER_TYPE_M(ResourceIds.StringIds.order_type_M, "M"),
    @SerializedName("N")
    OTHER_TYPE_N(ResourceIds.StringIds.order_type_N, "N"),
    @SerializedName("P")
    OTHER_TYPE_P(ResourceIds.StringIds.order_type_P, "P"),
    @SerializedName("W")
    OTHER_TYPE_W(ResourceIds.StringIds.order_type_W, "W"),
    @SerializedName("X")
    OTHER_TYPE_X(ResourceIds.StringIds.order_type_X, "X"),
    @SerializedName("Y")
    OTHER_TYPE_Y(ResourceIds.StringIds.order_type_Y, "Y"),
    /**
     * Lowercase letters are codes separate from uppercase ones: "h" maps only to OTHER_TYPE_h and
     * "H" only to OTHER_TYPE_H, while "F" matches no constant at all because only "f" is declared.
     */
    @SerializedName("f")
    OTHER_TYPE_f(ResourceIds.StringIds.order_type_f, "f"),
    @SerializedName("a")
    OTHER_TYPE_a(ResourceIds.StringIds.order_type_a, "a"),
    @SerializedName("b")
    OTHER_TYPE_b(ResourceIds.StringIds.order_type_b, "b"),
    @SerializedName("c")
    OTHER_TYPE_c(ResourceIds.StringIds.order_type_c, "c"),
    @SerializedName("d")
    OTHER_TYPE_d(ResourceIds.StringIds.order_type_d, "d"),
    @SerializedName("e")
    OTHER_TYPE_e(ResourceIds.StringIds.order_type_e, "e"),
    @SerializedName("g")
    OTHER_TYPE_g(ResourceIds.StringIds.order_type_g, "g"),
    @SerializedName("h")
    OTHER_TYPE_h(ResourceIds.StringIds.order_type_h, "h"),
    /**
     * Two-letter codes starting with H also differ by case, so "He" here and "HE" further down are
     * two distinct constants with their own labels.
     */
    @SerializedName("He")
    OTHER_TYPE_He(ResourceIds.StringIds.order_type_He, "He"),
    @SerializedName("Hg")
    OTHER_TYPE_Hg(ResourceIds.StringIds.order_type_Hg, "Hg"),
    @SerializedName("Hh")
    OTHER_TYPE_Hh(ResourceIds.StringIds.order_type_Hh, "Hh"),
    @SerializedName("Hi")
    OTHER_TYPE_Hi(ResourceIds.StringIds.order_type_Hi, "Hi"),
    @SerializedName("Hj")
    OTHER_TYPE_Hj(ResourceIds.StringIds.order_type_Hj, "Hj"),
    @SerializedName("Hk")
    OTHER_TYPE_Hk(ResourceIds.StringIds.order_type_Hk, "Hk"),
    @SerializedName("Hl")
    OTHER_TYPE_Hl(ResourceIds.StringIds.order_type_Hl, "Hl"),
    @SerializedName("Hm")
    OTHER_TYPE_Hm(ResourceIds.StringIds.order_type_Hm, "Hm"),
    @SerializedName("Hn")
    OTHER_TYPE_Hn(ResourceIds.StringIds.order_type_Hn, "Hn"),
    @SerializedName("Ho")
    OTHER_TYPE_Ho(ResourceIds.StringIds.order_type_Ho, "Ho"),
    @SerializedName("Hp")
    OTHER_TYPE_Hp(ResourceIds.StringIds.order_type_Hp, "Hp"),
    @SerializedName("Hr")
    OTHER_TYPE_Hr(ResourceIds.StringIds.order_type_Hr, "Hr"),
    @SerializedName("Hs")
    OTHER_TYPE_Hs(ResourceIds.StringIds.order_type_Hs, "Hs"),
    @SerializedName("Ht")
    OTHER_TYPE_Ht(ResourceIds.StringIds.order_type_Ht, "Ht"),
    @SerializedName("Hu")
    OTHER_TYPE_Hu(ResourceIds.StringIds.order_type_Hu, "Hu"),
    @SerializedName("Hv")
    OTHER_TYPE_Hv(ResourceIds.StringIds.order_type_Hv, "Hv"),
    @SerializedName("HC")
    OTHER_TYPE_HC(ResourceIds.StringIds.order_type_HC, "HC"),
    @SerializedName("HD")
    OTHER_TYPE_HD(ResourceIds.StringIds.order_type_HD, "HD"),
    @SerializedName("HE")
    OTHER_TYPE_HE(ResourceIds.StringIds.order_type_HE, "HE"),
    @SerializedName("HF")
    OTHER_TYPE_HF(ResourceIds.StringIds.order_type_HF, "HF"),
    /**
     * Three-letter codes follow the same pattern. To add a code, add a constant with a matching
     * annotation and type string plus a StringIds entry for its label, and keep every code unique
     * so each JSON string maps to one constant.
     */
    @SerializedName("AFC")
    OTHER_TYPE_AFC(ResourceIds.StringIds.order_type_AFC, "AFC"),
    @SerializedName("AFW")
    OTHER_TYPE_AFW(ResourceIds.StringIds.order_type_AFW, "AFW"),
    @SerializedName("BIP")
    OTHER_TYPE_BIP(ResourceIds.StringIds.order_type_BIP, "BIP"),
    @SerializedName("BIY")
    OTHER_TYPE_BIY(ResourceIds.StringIds.order_type_BIY, "BIY"),
    @SerializedName("HKN")
    OTHER_TYPE_HKN(ResourceIds.StringIds.order_type_HKN, "HKN"),
    @SerializedName("HKO")
    OTHER_TYPE_HKO(ResourceIds.StringIds.order_type_HKO, "HKO"),
    @SerializedName("LFS")
    OTHER_TYPE_LFS(ResourceIds.StringIds.order_type_LFS, "LFS"),
    @SerializedName("LFC")
    OTHER_TYPE_LFC(ResourceIds.StringIds.order_type_LFC, "LFC"),
    @SerializedName("LFR")
    OTHER_TYPE_LFR(ResourceIds.StringIds.order_type_LFR, "LFR"),
    @SerializedName("LFT")
    OTHER_TYPE_LFT(ResourceIds.StringIds.order_type_LFT, "LFT"),
    @SerializedName("LFP")
    OTHER_TYPE_LFP(ResourceIds.StringIds.order_type_LFP, "LFP"),
    @SerializedName("LFM")
    OTHER_TYPE_LFM(ResourceIds.StringIds.order_type_LFM, "LFM"),
    @SerializedName("OFC")
    OTHER_TYPE_OFC(ResourceIds.StringIds.order_type_OFC, "OFC"),
    @SerializedName("OFR")
    OTHER_TYPE_OFR(ResourceIds.StringIds.order_type_OFR, "OFR"),
    @SerializedName("OPA")
    OTHER_TYPE_OPA(ResourceIds.StringIds.order_type_OPA, "OPA"),
    @SerializedName("OPB")
    OTHER_TYPE_OPB(ResourceIds.StringIds.order_type_OPB, "OPB"),
    @SerializedName("OPC")
    OTHER_TYPE_OPC(ResourceIds.StringIds.order_type_OPC, "OPC"),
    @SerializedName("OPD")
    OTHER_TYPE_OPD(ResourceIds.StringIds.order_type_OPD, "OPD"),
    @SerializedName("OMR")
    OTHER_TYPE_OMR(ResourceIds.StringIds.order_type_OMR, "OMR"),
    @SerializedName("OTE")
    OTHER_TYPE_OTE(ResourceIds.StringIds.order_type_OTE, "OTE"),
    @SerializedName("OTU")
    OTHER_TYPE_OTU(ResourceIds.StringIds.order_type_OTU, "OTU"),
    @SerializedName("OTT")
    OTHER_TYPE_OTT(ResourceIds.StringIds.order_type_OTT, "OTT"),
    /**
     * Codes such as "R1" are matched as a whole string and never by prefix, so "R1" and the
     * single-letter "R" of FIFTH_IMMEDIATE_REMAIN_TRANSFER resolve to different constants.
     */
    @SerializedName("R1")
    OTHER_TYPE_R1(ResourceIds.StringIds.order_type_R1, "R1"),
    @SerializedName("R2")
    OTHER_TYPE_R2(ResourceIds.StringIds.order_type_R2, "R2"),
    @SerializedName("R3")
    OTHER_TYPE_R3(ResourceIds.StringIds.order_type_R3, "R3"),
    @SerializedName("QNE")
    OTHER_TYPE_QNE(ResourceIds.StringIds.order_type_QNE, "QNE"),
    @SerializedName("QBD")
    OTHER_TYPE_QBD(ResourceIds.StringIds.order_type_QBD, "QBD"),
    @SerializedName("QBF")
    OTHER_TYPE_QBF(ResourceIds.StringIds.order_type_QBF, "QBF"),
    @SerializedName("QBW")
    OTHER_TYPE_QBW(ResourceIds.StringIds.order_type_QBW, "QBW"),
    @SerializedName("QCA")
    OTHER_TYPE_QCA(ResourceIds.StringIds.order_type_QCA, "QCA"),
    @SerializedName("QNP")
    OTHER_TYPE_QNP(ResourceIds.StringIds.order_type_QNP, "QNP"),
    @SerializedName("RNA")
    OTHER_TYPE_RNA(ResourceIds.StringIds.order_type_RNA, "RNA"),
    @SerializedName("RNB")
    OTHER_TYPE_RNB(ResourceIds.StringIds.order_type_RNB, "RNB"),
    @SerializedName("RNE")
    OTHER_TYPE_RNE(ResourceIds.StringIds.order_type_RNE, "RNE"),
    @SerializedName("RNL")
    OTHER_TYPE_RNL(ResourceIds.StringIds.order_type_RNL, "RNL"),
    @SerializedName("RNP")
    OTHER_TYPE_RNP(ResourceIds.StringIds.order_type_RNP, "RNP"),
    @SerializedName("RNR")
    OTHER_TYPE_RNR(ResourceIds.StringIds.order_type_RNR, "RNR"),
    @SerializedName("REA")
    OTHER_TYPE_REA(ResourceIds.StringIds.order_type_REA, "REA"),
    @SerializedName("REB")
    OTHER_TYPE_REB(ResourceIds.StringIds.order_type_REB, "REB"),
    @SerializedName("REC")
    OTHER_TYPE_REC(ResourceIds.StringIds.order_type_REC, "REC"),
    @SerializedName("REF")
    OTHER_TYPE_REF(ResourceIds.StringIds.order_type_REF, "REF"),
    @SerializedName("SPN")
    OTHER_TYPE_SPN(ResourceIds.StringIds.order_type_SPN, "SPN"),
    @SerializedName("SPS")
    OTHER_TYPE_SPS(ResourceIds.StringIds.order_type_SPS, "SPS"),
    @SerializedName("SPR")
    OTHER_TYPE_SPR(ResourceIds.StringIds.order_type_SPR, "SPR"),
    @SerializedName("SPB")
    OTHER_TYPE_SPB(ResourceIds.StringIds.order_type_SPB, "SPB"),
    @SerializedName("SPD")
    OTHER_TYPE_SPD(ResourceIds.StringIds.order_type_SPD, "SPD"),
    @SerializedName("SPT")
    OTHER_TYPE_SPT(ResourceIds.StringIds.order_type_SPT, "SPT"),
    @SerializedName("TRS")
    OTHER_TYPE_TRS(ResourceIds.StringIds.order_type_TRS, "TRS"),
    /**
     * A code read from JSON that matches none of these constants, such as "ZZ", yields null from
     * Gson's default enum handling rather than an exception, so fields of this type can be null
     * after parsing; the semicolon here ends the constant list.
     */
    @SerializedName("plus")
    OTHER_TYPE_PLUS(ResourceIds.StringIds.order_type_plus, "plus");

    /**
     * Holds the label's resource id from ResourceIds.StringIds, not the wire code, despite its
     * name; the constructor takes it as an int.
     */
    private int value;
    private String type;

    /**
     * Returns the label resource id; callers turn it into text themselves, since this enum stores
     * no label text.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the code to send or compare, for example "0" for LIMIT_PRICE; nothing here reassigns
     * it after the constructor.
     */
    public String getType() {
        return type;
    }

    /**
     * Runs once per constant when the enum class loads; enum constructors are implicitly private,
     * so no other code can create instances.
     */
    OrderType(int value, String type) {
        this.value = value;
        this.type = type;
    }

}
