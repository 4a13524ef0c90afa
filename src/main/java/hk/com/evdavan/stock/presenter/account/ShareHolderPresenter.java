/*
 * Loads the shareholder accounts and switches the active one for a market. The two requests are
 * independent; after a successful change the view's showAccounts is called. Each request sends its
 * failure to a different view method: showAccountError for loading and showAccountMessage for
 * changing.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.AccountCollection;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.ui.contract.ShareHolderView;
import hk.com.evdavan.stock.view.AccountListView;

/**
 * ShareHolderPresenter - 股东账户管理
 * 负责获取和切换股东账户信息
 */
public class ShareHolderPresenter implements ShareHolderView {

    /**
     * Final and the only state; every callback reads it.
     */
    private final AccountListView view;

    public ShareHolderPresenter(AccountListView view) {
        this.view = view;
    }

    @Override
    public void loadAccounts() {
        // A successful response goes to the view whole, as the AccountCollection.
        StockApplication.getInstance().getServiceRegistry().getTradeService().
                shareHolderAccountList().
                enqueue(new ResponseCallback<AccountCollection>(R.string.data_list_shareholder_account, false, view.getContext()) {
                    @Override
                    public void onSuccess(AccountCollection response, int dataType) {
                        view.showAccountList(response);
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        view.showAccountError(errorMsg);
                    }
                });
    }

    @Override
    public void changeAccount(String marketId, String accountId) {
        // marketId and accountId go straight to setShareHolderAccount; the ActionResult body is
        // not read, and success alone triggers showAccounts.
        StockApplication.getInstance().getServiceRegistry().getTradeService().
                setShareHolderAccount(marketId, accountId).
                enqueue(new ResponseCallback<ActionResult>(R.string.change_share_holder, true, view.getContext()) {
                    @Override
                    public void onSuccess(ActionResult response, int dataType) {
                        view.showAccounts();
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        view.showAccountMessage(errorMsg);
                    }
                });
    }
}
