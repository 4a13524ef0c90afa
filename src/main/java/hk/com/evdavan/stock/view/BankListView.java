/*
 * View contract for a bank list: a display call, a single bank, or a message.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.BankCollection;

public interface BankListView extends BaseView {

    void showBanks();

    void showBank(BankCollection.Bank bank);

    void showBankMessage(String message);

}
