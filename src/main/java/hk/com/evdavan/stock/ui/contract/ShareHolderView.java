/*
 * Loads shareholder accounts and switches one; ShareHolderPresenter implements it.
 */
package hk.com.evdavan.stock.ui.contract;

public interface ShareHolderView {
    void loadAccounts();
    void changeAccount(String marketId, String accountId);
}
