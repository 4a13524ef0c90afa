/*
 * Account-data view that shows a list of bank depositories or a message string.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.BankDepositoryCollection;

import java.util.List;

public interface BankView extends AccountView {

    void showMessage(String message);

    void showBanks(List<BankDepositoryCollection.BankDepository> banks);

}
