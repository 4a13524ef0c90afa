package hk.com.evdavan.stock.ui.contract;

/**
 * Sets the trade and asset passwords; isSameAsTrade uses the trade password for both.
 */
public interface AccountSaver {
    void save(String tradePassword, String assetPassword, boolean isSameAsTrade);
}
