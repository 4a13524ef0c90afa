package hk.com.evdavan.stock.data.cache;

import lombok.Data;

/**
 * Holds account-building values in memory only; nothing here is persisted.
 */
@Data
public class BuildAccountData {

    private String session;
    private String merId;
    private String type;
    private String bankName;

    @Override
    public String toString() {
        return "BuildAccountDataProvider(session=" + getSession() + ", merId=" + getMerId() + ", type=" + getType()
                + ", bankName=" + getBankName() + ")";
    }
}
