/*
 * Adapts BankListAdapter's bank selection callback to a BindBankListFragment: each depository the
 * adapter reports as selected is passed straight to the fragment's setSelectedDepository, so the
 * fragment holds the current choice.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.adapter.BankListAdapter;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;

final class BindBankListCallback implements BankListAdapter.OnBankSelectListener {

    private final BindBankListFragment owner;

    private BindBankListCallback(BindBankListFragment owner) {
        this.owner = owner;
    }

    public static BankListAdapter.OnBankSelectListener create(BindBankListFragment owner) {
        return new BindBankListCallback(owner);
    }

    @Override
    public void onBankSelected(BankDepositoryCollection.BankDepository bankDepository) {
        owner.setSelectedDepository(bankDepository);
    }
}
