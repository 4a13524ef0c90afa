/*
 * Loads transfer info and submits a transfer of an amount in a given direction.
 */
package hk.com.evdavan.stock.ui.contract;

import hk.com.evdavan.stock.data.model.TransferCollection;

public interface TransferActions {
    void loadTransferInfo();
    void submitTransfer(TransferCollection.Direction direction, String code, double amount);
}
