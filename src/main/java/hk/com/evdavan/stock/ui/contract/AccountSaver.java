package hk.com.evdavan.stock.ui.contract;

/**
 * Persists login details; rememberPassword decides whether the password is kept.
 */
public interface AccountSaver {
    void save(String account, String customerId, boolean rememberPassword);
}
