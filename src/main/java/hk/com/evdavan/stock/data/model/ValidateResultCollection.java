/*
 * Holds the account servlet's result list and a reflective merge that layers one ValidateResult
 * onto another. fillValidateResult walks the fields of ValidateResult, skips statics, and copies
 * each non-null value from src to target. A partial answer can thus update a stored result field
 * by field. The nested class carries only String fields and is Serializable, so every value is
 * either a string or absent.
 */
package hk.com.evdavan.stock.data.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import lombok.Data;

/**
 * The account servlet's answer about an application: the applicant's data and the flags telling
 * which steps are done or must be redone.
 */
@Data
public class ValidateResultCollection extends BaseCollection {
    /**
     * Callers read the first entry; an empty or null list means there is no usable answer.
     */
    private List<ValidateResult> results;

    /**
     * Copies into target every value that src has, so values src lacks stay as they were.
     */
    public static void fillValidateResult(ValidateResult target, ValidateResult src) {
        // getDeclaredFields lists only the fields declared in ValidateResult itself, private ones
        // included, which is why setAccessible is needed below.
        for (Field field : ValidateResult.class.getDeclaredFields()) {
            // Statics belong to the class rather than to either object, so they are left out of
            // the copy.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(src);
                // Null in src means absent, so target keeps its value. Example: src idNo null and
                // target idNo set leaves target's idNo unchanged, while src userId set replaces
                // target's userId.
                if (value != null) {
                    field.set(target, value);
                }
            } catch (IllegalAccessException e) {
                // Wraps the checked exception as unchecked so callers need no throws clause. The
                // loop stops at the first failure, which leaves target partly filled.
                throw new IllegalStateException(e);
            }
        }
    }

    @Data
    public static class ValidateResult implements Serializable {
        private String userId;
        private String caSession;
        private String idType;
        private String idNo;
        private String customName;
        private String userSex;
        private String birthday;
        private String ethnic;
        private String ethnicName;
        private String nationality;
        private String nativeValue;
        private String address;
        private String policeOrg;
        private String idBeginDate;
        private String idEndDate;
        private String postId;
        private String branchNo;
        private String educationCode;
        private String eduName;
        private String professionCode;
        private String professionName;
        private String infoCollectChannel;
        private String thirdChannelNumber;
        private String bankCode;
        private String certifyStatus;
        private String fundAccount;
        private String shSelect;
        private String szSelect;
        private String shAccount;
        private String szAccount;
        private String shFund;
        private String szFund;
        // "1" marks a step as done
        private String upLoadingFlag;
        private String idConfirmFlag;
        private String witnessFlag;
        private String certifyInstallFlag;
        private String stkAcctFlag;
        private String serPwdFlag;
        private String bindBankFlag;
        private String riskEstimateFlag;
        private String visitSurveyFlag;
        // "1" marks an item the reviewer rejected
        private String needPhoto;
        private String needPersonalInfo;
        private String needThirdBank;
        private String needPhotoNoHat;
    }
}
