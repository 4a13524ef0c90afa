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

    public String getMerchantId() {
        return merId;
    }

    public void setMerchantId(String merchantId) {
        this.merId = merchantId;
    }

    /**
     * The response format ("json" or "json;jsessionid=...") is the path segment account calls go to.
     */
    public void saveResponseFormat(String responseFormat) {
        this.session = responseFormat;
    }

    /**
     * The third-party channel is the merchant the channel lookup chose.
     */
    public String getThirdChannelNumber() {
        return merId;
    }

    @Override
    public String toString() {
        return "BuildAccountDataProvider(session=" + getSession() + ", merId=" + getMerId() + ", type=" + getType()
                + ", bankName=" + getBankName() + ")";
    }
}
