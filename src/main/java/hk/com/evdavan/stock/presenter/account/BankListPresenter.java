/*
 * Shows the bank list, fetching it only when the list cached in the view's account data is empty.
 * A fetched list is stored in that account data before it is shown, so later refresh calls reuse
 * it without a request.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.ui.contract.Refreshable;
import hk.com.evdavan.stock.view.BankView;

import java.util.ArrayList;
import java.util.List;
import logging.core.Logger;

/**
 * BankListPresenter - 银行列表数据管理
 * 负责获取和显示银行列表
 */
public class BankListPresenter implements Refreshable {

    private BankView view;

    public BankListPresenter(BankView view) {
        this.view = view;
    }

    /**
     * 刷新银行列表数据
     */
    @Override
    public void refresh() {
        // 如果已有数据，直接显示
        if (!CollectionUtils.isEmpty(view.getAccountData().getBankList())) {
            view.showBanks(view.getAccountData().getBankList());
        } else {
            // 构建请求参数
            List<String> params = new ArrayList<String>();
            // The body carries company_no=3, the same value as the last argument of bankList
            // below; the signature is computed over the encoded body.
            params.add("company_no=".concat("3"));
            String body = ApiHelper.encodeParams(params);
            String sign = ApiHelper.signWithKey(body);
            
            // 调用API获取银行列表
            StockApplication.getInstance().getServiceRegistry().getCreateAccountService()
                    .bankList("501536", sign, body, "3")
                    .enqueue(new CollectionCallback<BankDepositoryCollection>(view.getContext()) {
                        @Override
                        public void onSuccess(BankDepositoryCollection response, int dataType) {
                            // An empty result is stored too, but because the cache check tests for
                            // emptiness, the next refresh requests the list again.
                            view.getAccountData().setBankList(response.getResults());
                            view.showBanks(response.getResults());
                        }

                        @Override
                        public void reportError(String error, int dataType) {
                            // A null or empty error falls back to the load_bank_list_failed
                            // string; the raw error is logged either way.
                            view.showMessage(TextUtils.isEmpty(error) ? view.getContext().getString(R.string.load_bank_list_failed) : error);
                            Logger.error("GET BANK LIST FAILURE " + error);
                        }
                    });
        }
    }
}
