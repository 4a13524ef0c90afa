/*
 * Holds fixed int ids as constants, grouped under the nested StringIds class and read through
 * static field access such as ResourceIds.StringIds.network_error. Each value is a compile-time
 * constant, so the Java compiler copies the number into every class that uses it. After changing a
 * value here, every user must be recompiled or it keeps the old number. There is no state and no
 * method, so no call order applies; only the names and numbers matter.
 */
package hk.com.evdavan.stock.data;

/**
 * Resource id wrapper
 */
public final class ResourceIds {

    /**
     * Nested constant holder whose fields are grouped by name prefix: abc_ entries, error and tip
     * messages, entrust_type_, order_status_, order_type_, transfer_status_ and a few stock names.
     * The numbers are not in declaration order, so code must look a value up by field name rather
     * than by position or by counting from a neighbour.
     */
    public static final class StringIds {

        /**
         * The abc_ run takes consecutive values from 0X7F080000 up to 0X7F080012, and
         * status_bar_notification_info_overflow follows at 0X7F080013, so the first twenty fields
         * form one unbroken sequence.
         */
        public final static int abc_action_bar_home_description = 0X7F080000;

        public final static int abc_action_bar_home_description_format = 0X7F080001;

        public final static int abc_action_bar_home_subtitle_description_format = 0X7F080002;

        public final static int abc_action_bar_up_description = 0X7F080003;

        public final static int abc_action_menu_overflow_description = 0X7F080004;

        public final static int abc_action_mode_done = 0X7F080005;

        public final static int abc_activity_chooser_view_see_all = 0X7F080006;

        public final static int abc_activitychooserview_choose_application = 0X7F080007;

        public final static int abc_capital_off = 0X7F080008;

        public final static int abc_capital_on = 0X7F080009;

        public final static int abc_search_hint = 0X7F08000A;

        public final static int abc_searchview_description_clear = 0X7F08000B;

        public final static int abc_searchview_description_query = 0X7F08000C;

        public final static int abc_searchview_description_search = 0X7F08000D;

        public final static int abc_searchview_description_submit = 0X7F08000E;

        public final static int abc_searchview_description_voice = 0X7F08000F;

        public final static int abc_shareactionprovider_share_with = 0X7F080010;

        public final static int abc_shareactionprovider_share_with_application = 0X7F080011;

        public final static int abc_toolbar_collapse_description = 0X7F080012;

        public final static int status_bar_notification_info_overflow = 0X7F080013;

        /**
         * From here the values jump: appbar_scrolling_view_behavior is 0X7F080055, not the next
         * number after 0X7F080013, so a field's value cannot be worked out from the one declared
         * above it.
         */
        public final static int appbar_scrolling_view_behavior = 0X7F080055;

        public final static int character_counter_pattern = 0X7F0800B8;

        public final static int count_10000 = 0X7F0800D7;

        public final static int count_10_million = 0X7F0800D8;

        /**
         * The ten entrust_type_ digits 0 to 9 run from 0X7F080122 to 0X7F08012B, one step per
         * digit.
         */
        public final static int entrust_type_0 = 0X7F080122;

        public final static int entrust_type_1 = 0X7F080123;

        public final static int entrust_type_2 = 0X7F080124;

        public final static int entrust_type_3 = 0X7F080125;

        public final static int entrust_type_4 = 0X7F080126;

        public final static int entrust_type_5 = 0X7F080127;

        public final static int entrust_type_6 = 0X7F080128;

        public final static int entrust_type_7 = 0X7F080129;

        public final static int entrust_type_8 = 0X7F08012A;

        public final static int entrust_type_9 = 0X7F08012B;

        /**
         * The letter suffixes do not follow their hex meaning: entrust_type_A is 0X7F08012C, which
         * is entrust_type_0 plus 10, but entrust_type_G is 0X7F08012D, plus 11 rather than plus
         * 16, so an id cannot be built by adding a parsed suffix to a base.
         */
        public final static int entrust_type_A = 0X7F08012C;

        public final static int entrust_type_G = 0X7F08012D;

        /**
         * These four message ids are declared out of numeric order: action_data_failed_tip is
         * 0X7F080047, fund_password_error 0X7F080144, operation_failed_retry 0X7F0801B4 and then
         * network_error 0X7F080188, lower than the one above it.
         */
        public final static int action_data_failed_tip = 0X7F080047;

        public final static int fund_password_error = 0X7F080144;

        public final static int operation_failed_retry = 0X7F0801B4;

        public final static int network_error = 0X7F080188;

        /**
         * The nineteen order_status_ values run unbroken from 0X7F0801C0 to 0X7F0801D2 in the same
         * order as the names, and the order_type_ block continues directly from 0X7F0801D3.
         */
        public final static int order_status_abandon = 0X7F0801C0;

        public final static int order_status_already_declare = 0X7F0801C1;

        public final static int order_status_buy_back = 0X7F0801C2;

        public final static int order_status_buy_back_to_be_confirmed = 0X7F0801C3;

        public final static int order_status_canceled = 0X7F0801C4;

        public final static int order_status_canceled_abandon = 0X7F0801C5;

        public final static int order_status_confirmed = 0X7F0801C6;

        public final static int order_status_confirmed_to_cancel = 0X7F0801C7;

        public final static int order_status_deal = 0X7F0801C8;

        public final static int order_status_deal_in_advance = 0X7F0801C9;

        public final static int order_status_declared_to_be_canceled = 0X7F0801CA;

        public final static int order_status_declaring = 0X7F0801CB;

        public final static int order_status_leg_turnover = 0X7F0801CC;

        public final static int order_status_not_declare = 0X7F0801CD;

        public final static int order_status_parted_deal = 0X7F0801CE;

        public final static int order_status_parted_deal_to_be_canceled = 0X7F0801CF;

        public final static int order_status_partly_canceled = 0X7F0801D0;

        public final static int order_status_to_be_confirmed = 0X7F0801D1;

        public final static int order_status_to_be_declared = 0X7F0801D2;

        /**
         * The order_type_ values from order_type_0 at 0X7F0801D3 to order_type_Y at 0X7F080233
         * rise by one per field with no gaps, in an order where digits come before upper-case
         * letters and a shorter name comes before longer ones sharing its prefix, as order_type_H,
         * then HC, then HD show.
         */
        public final static int order_type_0 = 0X7F0801D3;

        public final static int order_type_1 = 0X7F0801D4;

        public final static int order_type_2 = 0X7F0801D5;

        public final static int order_type_3 = 0X7F0801D6;

        public final static int order_type_4 = 0X7F0801D7;

        public final static int order_type_5 = 0X7F0801D8;

        public final static int order_type_6 = 0X7F0801D9;

        public final static int order_type_7 = 0X7F0801DA;

        public final static int order_type_8 = 0X7F0801DB;

        public final static int order_type_9 = 0X7F0801DC;

        public final static int order_type_A = 0X7F0801DD;

        public final static int order_type_AFC = 0X7F0801DE;

        public final static int order_type_AFW = 0X7F0801DF;

        public final static int order_type_B = 0X7F0801E0;

        public final static int order_type_BIP = 0X7F0801E1;

        public final static int order_type_BIY = 0X7F0801E2;

        public final static int order_type_G = 0X7F0801E3;

        public final static int order_type_H = 0X7F0801E4;

        public final static int order_type_HC = 0X7F0801E5;

        public final static int order_type_HD = 0X7F0801E6;

        public final static int order_type_HE = 0X7F0801E7;

        public final static int order_type_HF = 0X7F0801E8;

        public final static int order_type_HKN = 0X7F0801E9;

        public final static int order_type_HKO = 0X7F0801EA;

        /**
         * Upper-case letters sort before lower-case ones in this run: order_type_HKO is 0X7F0801EA
         * and order_type_He follows at 0X7F0801EB, since K (0x4B) comes before e (0x65) in
         * character order.
         */
        public final static int order_type_He = 0X7F0801EB;

        public final static int order_type_Hg = 0X7F0801EC;

        public final static int order_type_Hh = 0X7F0801ED;

        public final static int order_type_Hi = 0X7F0801EE;

        public final static int order_type_Hj = 0X7F0801EF;

        public final static int order_type_Hk = 0X7F0801F0;

        public final static int order_type_Hl = 0X7F0801F1;

        public final static int order_type_Hm = 0X7F0801F2;

        public final static int order_type_Hn = 0X7F0801F3;

        public final static int order_type_Ho = 0X7F0801F4;

        public final static int order_type_Hp = 0X7F0801F5;

        public final static int order_type_Hr = 0X7F0801F6;

        public final static int order_type_Hs = 0X7F0801F7;

        public final static int order_type_Ht = 0X7F0801F8;

        public final static int order_type_Hu = 0X7F0801F9;

        public final static int order_type_Hv = 0X7F0801FA;

        public final static int order_type_J = 0X7F0801FB;

        public final static int order_type_K = 0X7F0801FC;

        public final static int order_type_L = 0X7F0801FD;

        public final static int order_type_LFC = 0X7F0801FE;

        public final static int order_type_LFM = 0X7F0801FF;

        public final static int order_type_LFP = 0X7F080200;

        public final static int order_type_LFR = 0X7F080201;

        public final static int order_type_LFS = 0X7F080202;

        public final static int order_type_LFT = 0X7F080203;

        public final static int order_type_M = 0X7F080204;

        public final static int order_type_N = 0X7F080205;

        public final static int order_type_OFC = 0X7F080206;

        public final static int order_type_OFR = 0X7F080207;

        public final static int order_type_OMR = 0X7F080208;

        public final static int order_type_OPA = 0X7F080209;

        public final static int order_type_OPB = 0X7F08020A;

        public final static int order_type_OPC = 0X7F08020B;

        public final static int order_type_OPD = 0X7F08020C;

        public final static int order_type_OTE = 0X7F08020D;

        public final static int order_type_OTT = 0X7F08020E;

        public final static int order_type_OTU = 0X7F08020F;

        public final static int order_type_P = 0X7F080210;

        public final static int order_type_Q = 0X7F080211;

        public final static int order_type_QBD = 0X7F080212;

        public final static int order_type_QBF = 0X7F080213;

        public final static int order_type_QBW = 0X7F080214;

        public final static int order_type_QCA = 0X7F080215;

        public final static int order_type_QNE = 0X7F080216;

        public final static int order_type_QNP = 0X7F080217;

        public final static int order_type_R = 0X7F080218;

        /**
         * order_type_R1, R2 and R3 sit between order_type_R and order_type_REA, at 0X7F080219 to
         * 0X7F08021B, so digits in a suffix sort before letters here too.
         */
        public final static int order_type_R1 = 0X7F080219;

        public final static int order_type_R2 = 0X7F08021A;

        public final static int order_type_R3 = 0X7F08021B;

        public final static int order_type_REA = 0X7F08021C;

        public final static int order_type_REB = 0X7F08021D;

        public final static int order_type_REC = 0X7F08021E;

        public final static int order_type_REF = 0X7F08021F;

        public final static int order_type_RNA = 0X7F080220;

        public final static int order_type_RNB = 0X7F080221;

        public final static int order_type_RNE = 0X7F080222;

        public final static int order_type_RNL = 0X7F080223;

        public final static int order_type_RNP = 0X7F080224;

        public final static int order_type_RNR = 0X7F080225;

        public final static int order_type_S = 0X7F080226;

        public final static int order_type_SPB = 0X7F080227;

        public final static int order_type_SPD = 0X7F080228;

        public final static int order_type_SPN = 0X7F080229;

        public final static int order_type_SPR = 0X7F08022A;

        public final static int order_type_SPS = 0X7F08022B;

        public final static int order_type_SPT = 0X7F08022C;

        public final static int order_type_T = 0X7F08022D;

        public final static int order_type_TRS = 0X7F08022E;

        public final static int order_type_U = 0X7F08022F;

        public final static int order_type_V = 0X7F080230;

        public final static int order_type_W = 0X7F080231;

        public final static int order_type_X = 0X7F080232;

        public final static int order_type_Y = 0X7F080233;

        /**
         * The single lower-case letters a to h are interleaved by value with the descriptive
         * order_type_ names: order_type_a is 0X7F080234, order_type_all_remain_revoke is
         * 0X7F080235 and order_type_b is 0X7F080236, matching the character order of the full
         * names rather than the order of declaration.
         */
        public final static int order_type_a = 0X7F080234;

        public final static int order_type_b = 0X7F080236;

        public final static int order_type_c = 0X7F080237;

        public final static int order_type_d = 0X7F080239;

        public final static int order_type_e = 0X7F08023A;

        public final static int order_type_f = 0X7F08023C;

        public final static int order_type_g = 0X7F080240;

        public final static int order_type_h = 0X7F080241;

        public final static int order_type_all_remain_revoke = 0X7F080235;

        public final static int order_type_counterpart_optimal = 0X7F080238;

        public final static int order_type_fifth_all_or_revoke = 0X7F08023D;

        public final static int order_type_fifth_immediate_remain_revoke = 0X7F08023E;

        public final static int order_type_fifth_immediate_remain_transfer = 0X7F08023F;

        /**
         * order_type_limit_price, order_type_optimal and order_type_plus take 0X7F080242 to
         * 0X7F080244, after order_type_h at 0X7F080241, the last lettered one.
         */
        public final static int order_type_limit_price = 0X7F080242;

        public final static int order_type_optimal = 0X7F080243;

        public final static int order_type_plus = 0X7F080244;

        /**
         * The transfer_status_ values run from 0X7F080306 to 0X7F080316 without gaps, so the
         * numbering follows the list of names, not the suffix characters.
         */
        public final static int transfer_status_0 = 0X7F080306;

        public final static int transfer_status_1 = 0X7F080307;

        public final static int transfer_status_2 = 0X7F080308;

        public final static int transfer_status_3 = 0X7F080309;

        public final static int transfer_status_4 = 0X7F08030A;

        public final static int transfer_status_5 = 0X7F08030B;

        /**
         * transfer_status_7 is 0X7F08030C, directly after transfer_status_5 at 0X7F08030B, so
         * subtracting transfer_status_0 from a value does not give its suffix: here it gives 6,
         * not 7.
         */
        public final static int transfer_status_7 = 0X7F08030C;

        public final static int transfer_status_8 = 0X7F08030D;

        public final static int transfer_status_A = 0X7F08030E;

        public final static int transfer_status_B = 0X7F08030F;

        public final static int transfer_status_C = 0X7F080310;

        public final static int transfer_status_D = 0X7F080311;

        public final static int transfer_status_E = 0X7F080312;

        public final static int transfer_status_G = 0X7F080313;

        public final static int transfer_status_P = 0X7F080314;

        public final static int transfer_status_Q = 0X7F080315;

        /**
         * transfer_status_x, with a lower-case suffix, takes the last value 0X7F080316 after every
         * upper-case suffix, in line with character order.
         */
        public final static int transfer_status_x = 0X7F080316;

        public final static int un_authorized = 0X7F080320;

        /**
         * get_data_failed_tip at 0X7F080146 is declared apart from the other failure messages but
         * sits numerically just above fund_password_error at 0X7F080144.
         */
        public final static int get_data_failed_tip = 0X7F080146;

        public final static int data_hot_search_stock = 0X7F0800EA;

        /**
         * The two stock_name_ ids are consecutive, 0X7F0802CB then 0X7F0802CC.
         */
        public final static int stock_name_000001_sh = 0X7F0802CB;

        public final static int stock_name_399001 = 0X7F0802CC;

    }

}
