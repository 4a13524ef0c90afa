/*
 * Supports the bank-transfer screen. loadTransferInfo fetches the bank list, shows the first bank
 * and keeps its number for submitTransfer. submitTransfer sends the transfer request and reports
 * the entrust number or the error. It relies on that earlier load: until the load succeeds with at
 * least one bank, bankNo is null.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.BankCollection;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.ui.contract.TransferActions;
import hk.com.evdavan.stock.view.BankListView;

import retrofit.Call;

public class TransferPresenter implements TransferActions {
    private BankListView view;
    /**
     * Set only from a successful, non-empty bank list; an empty list shows a message and leaves
     * any earlier value.
     */
    private String bankNo;

    public TransferPresenter(BankListView view) {
        this.view = view;
    }

    @Override
    public void loadTransferInfo() {
        Call<BankCollection> call = StockApplication.getInstance().getServiceRegistry().getTradeService().getBankList();
        call.enqueue(new ResponseCallback<BankCollection>(R.string.data_list_bank, false, view.getContext()) {
            @Override
            public void onSuccess(BankCollection body, int code) {
                if (body != null && !CollectionUtils.isEmpty(body.getItems())) {
                    BankCollection.Bank bank = body.getItems().get(0);
                    view.showBank(bank);
                    bankNo = bank.getNo();
                } else {
                    StockApplication.getInstance().getWidgetHelper().showMessage(view.getContext(), R.string.load_bank_list_failed);
                }
            }

            @Override
            public void onError(String errMsg, int stateCode) {
                StockApplication.getInstance().getWidgetHelper().showMessage(view.getContext(), errMsg);
            }
        });
    }

    @Override
    public void submitTransfer(TransferCollection.Direction direction, String password, double amount) {
        Call<ActionResult> call = StockApplication.getInstance().getServiceRegistry().getTradeService()
                .actionTransfer(direction.ordinal(), password, bankNo, amount);
        call.enqueue(new ResponseCallback<ActionResult>(R.string.action_transfer, true, view.getContext()) {
            @Override
            public void onSuccess(ActionResult body, int code) {
                // Success only passes the entrust number to the view.
                view.showBankMessage(body.getEntrustNo());
            }

            @Override
            public void onError(String errMsg, int stateCode) {
                // On failure, the bank view is shown again before the error message appears.
                view.showBanks();
                StockApplication.getInstance().getWidgetHelper().showMessage(view.getContext(), errMsg);
            }
        });
    }
}
