/*
 * View contract for an account list screen: a plain display call, the loaded AccountCollection, or
 * an error or message string.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.AccountCollection;

public interface AccountListView extends BaseView {

    void showAccounts();

    void showAccountList(AccountCollection collection);

    void showAccountError(String message);

    void showAccountMessage(String message);

}
