package hk.com.evdavan.stock.ui.contract;

/**
 * Loads the protocols to agree to, one protocol's content, and opens the fund and stock accounts.
 */
public interface TradeFormView {
    void loadProtocols();
    void loadProtocol(String contractNo, String contractName);
    void openAccounts(boolean openA, boolean shAccount, boolean szAccount);
}
