/*
 * Static helpers that build requests for a remote account service. They supply fixed channel and
 * flag values, sign a key with an MD5 derived from the merchant configuration, and turn
 * "name=value" lists into plain or Base64-wrapped query strings. A session id stored through
 * setSessionId is shared by every later call to getResponseFormat. The remaining helpers derive
 * values from user data: the sex digit of an ID number, a normalized ethnic name and a pipe-joined
 * flag list.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jalvirex.adf.tools.ConfigStore;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.util.Md5Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApiHelper {

    /**
     * Maps code strings to drawable ids for bank icons and is filled once by the static block
     * below. A code that is not listed gets null from get. The map is public and mutable, so a put
     * from any caller changes it for every other caller.
     */
    public static HashMap<String, Integer> bankIcons = new HashMap<String, Integer>();

    static {
        bankIcons.put("5830", R.drawable.ic_bank_spdb);
        bankIcons.put("5870", R.drawable.ic_bank_huaxia);
        bankIcons.put("5100", R.drawable.ic_bank_citic);
        bankIcons.put("5600", R.drawable.ic_bank_boc);
        bankIcons.put("5800", R.drawable.ic_bank_ceb);
        bankIcons.put("5820", R.drawable.ic_bank_cmbc);
        bankIcons.put("5200", R.drawable.ic_bank_cib);
        bankIcons.put("5300", R.drawable.ic_bank_abc);
        bankIcons.put("5400", R.drawable.ic_bank_ccb);
        bankIcons.put("5500", R.drawable.ic_bank_icbc);
        bankIcons.put("5000", R.drawable.ic_bank_cmb);
        bankIcons.put("5700", R.drawable.ic_bank_bcm);
        bankIcons.put("5850", R.drawable.ic_bank_pa);
        bankIcons.put("5920", R.drawable.ic_bank_post);
        bankIcons.put("5810", R.drawable.ic_bank_bj);
        bankIcons.put("5880", R.drawable.ic_bank_gz);
        bankIcons.put("5923", R.drawable.ic_bank_nb);
        bankIcons.put("5910", R.drawable.ic_bank_nj);
        bankIcons.put("5840", R.drawable.ic_bank_sh);
        bankIcons.put("5890", R.drawable.ic_bank_tj);
    }

    public static String getChannelType() {
        return "m";
    }

    public static String getDefaultFlag() {
        return "0";
    }

    /**
     * Hashes the configured merchant md5key and appends that digest to key. It then upper-cases
     * the whole concatenation, key included, and hashes the result again. key must not be null,
     * because concat is called on it.
     */
    public static String signWithKey(String key) {
        return Md5Utils.md5Strict(key.concat(Md5Utils.md5Strict(ConfigStore.
                getConfigValue("merchant","md5key"))).toUpperCase());
    }

    public static String getResponseFormat() {
        // Gives "json" until a non-empty session id is set, and "json;jsessionid=" plus that id
        // after that. The shared static field is read on each call.
        return TextUtils.isEmpty(sessionId) ? "json" : "json;jsessionid=" + sessionId;
    }

    private static String sessionId;

    public static void setSessionId(String sessionId) {
        ApiHelper.sessionId = sessionId;
    }

    /**
     * Joins the list with "&" and URL-encodes the whole string as UTF-8, then Base64-encodes it on
     * one line. For example, ["a=1","b=2"] becomes the Base64 of "a%3D1%26b%3D2". If a step
     * throws, the value from the last completed step is returned.
     */
    public static String encodeParams(List params) {
        String paramStr = TextUtils.join("&", params);
        try {
            paramStr = URLEncoder.encode(paramStr, "utf-8");
            paramStr = Base64.encodeToString(paramStr.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramStr;
    }

    /**
     * Parameters go in a fixed order, and their values are appended as given with no encoding.
     */
    public static String buildRequestUrl(String funcNo, String time, String sign) {
        List<String> params = new ArrayList<>();
        params.add("merid=".concat(StockApplication.getInstance().getPortfolioService().getMerchantId()));
        params.add("funcNo=".concat(funcNo));
        params.add("currentTime=".concat(time));
        params.add("stype=".concat(ApiHelper.getChannelType()));
        params.add("sign=".concat(sign));
        return "http://account.broker.example/thirdFap/".concat("servlet/json?")
                .concat(TextUtils.join("&", params));
    }

    /**
     * A null item gives an empty list. Otherwise every getter below must return non-null, because
     * String.concat throws on null.
     */
    public static List<String> buildValidateParams(ValidateResultCollection.ValidateResult item) {
        List<String> params = new ArrayList<>();
        if (item != null) {
            params.add("addr".concat("=").concat(item.getAddress()));
            params.add("birthday".concat("=").concat(item.getBirthday()));
            params.add("branchno".concat("=").concat(item.getBranchNo()));
            params.add("edu".concat("=").concat(item.getEducationCode()));
            String nation = item.getEthnic();
            // This resource string is removed from the ethnic name wherever it occurs.
            String del = StockApplication.getInstance().getApplicationContext().getString(R.string.prefect_info_ethnic_del);
            params.add("ethnicname".concat("=").concat(nation.replace(del, "")));
            params.add("idtype".concat("=").concat(item.getIdType()));
            params.add("idbegindate".concat("=").concat(item.getIdBeginDate()));
            params.add("idenddate".concat("=").concat(item.getIdEndDate()));
            params.add("idno".concat("=").concat(item.getIdNo()));
            params.add("infocolect_channel".concat("=").concat(item.getInfoCollectChannel()));
            params.add("custname".concat("=").concat(item.getCustomName()));
            params.add("nationality".concat("=").concat(item.getNationality()));
            params.add("native".concat("=").concat(item.getNativeValue()));
            params.add("policeorg".concat("=").concat(item.getPoliceOrg()));
            params.add("postid".concat("=").concat(item.getPostId()));
            params.add("user_id".concat("=").concat(item.getUserId()));
            params.add("usersex".concat("=").concat(item.getUserSex()));
            params.add("profession_code".concat("=").concat(item.getProfessionCode()));
            params.add("third_channel_number".concat("=").concat(StockApplication.getInstance().getPortfolioService().getMerchantId()));
        }
        return params;
    }

    /**
     * Reads the second-to-last character, or the last one when the number has 15 characters, and
     * an odd digit means male. For example, an 18-character number ending "31" gives 3, so the
     * result is true. Null or empty gives false. A non-digit at that position throws
     * NumberFormatException.
     */
    public static boolean isMaleIdNo(String idNo) {
        if (!TextUtils.isEmpty(idNo)) {
            String sex = idNo.substring(idNo.length() - 2, idNo.length() - 1);
            if (idNo.length() == 15) {
                sex = idNo.substring(idNo.length() - 1);
            }
            int i = Integer.parseInt(sex) % 2;
            return i != 0;
        }
        return false;
    }

    public static String normalizeNation(Context context, String nation) {
        String[] na = context.getResources().getStringArray(R.array.nation);
        String[] na_all = context.getResources().getStringArray(R.array.nation_all);
        for (int i = 0; i < na.length; i++) {
            // A short form is replaced only when the name starts with it and does not already hold
            // the full form. With short "A" and full "AB", "A1" becomes "AB1" and "AB1" is left
            // alone. Later entries are tested against the already changed name.
            if (nation.startsWith(na[i]) && !nation.contains(na_all[i])) {
                nation = nation.replace(na[i], na_all[i]);
            }
        }
        return nation;
    }

    /**
     * Both true gives "99|98", one true gives its own code, and neither gives an empty string.
     */
    public static String joinFlags(boolean ydtg, boolean rzrq) {
        ArrayList<String> details = new ArrayList<>();
        if (ydtg) {
            details.add("99");
        }
        if (rzrq) {
            details.add("98");
        }
        return TextUtils.join("|", details);
    }
}
