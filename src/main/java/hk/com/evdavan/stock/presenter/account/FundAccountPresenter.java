/*
 * Loads three named protocols for display and loads one protocol's content on demand. It opens
 * accounts as two chained requests, where 501534 is sent only after 501533 succeeds. submitAccount
 * builds the signed parameters and picks the service method by function number.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.ui.contract.ProtocolView;
import hk.com.evdavan.stock.ui.contract.TradeFormView;
import hk.com.evdavan.stock.view.ProtocolListView;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class FundAccountPresenter implements TradeFormView {

    private ProtocolView protocolManager;
    private ProtocolListView view;

    public FundAccountPresenter(ProtocolListView view, ProtocolView protocolManager) {
        this.view = view;
        this.protocolManager = protocolManager;
    }

    @Override
    public void loadProtocols() {
        //获取协议列表
        List<String> protocolList = new ArrayList<>();
        protocolList.add("fundopenprotcl");
        protocolList.add("securityopenaccountprotcl");
        protocolList.add("pwdprotcl");
        protocolManager.loadProtocols(protocolList, new ProtocolView.ProtocolCallback() {
            @Override
            public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> protocolList) {
                // A null or empty list is reported with the protocol list failure string instead
                // of an empty display.
                if (!CollectionUtils.isEmpty(protocolList)) {
                    view.showProtocols(protocolList);
                } else {
                    view.showProtocolResult(true, view.getContext().getString(R.string.protocol_list_get_failure));
                }
            }

            @Override
            public void onError(String message) {
                view.showProtocolResult(true, message);
            }
        });
    }

    @Override
    public void loadProtocol(String contractNo, final String contractName) {
        // contractName is kept for the title, and only the content comes from the loaded protocol.
        protocolManager.loadProtocol(contractNo, contractName, new ProtocolView.ProtocolCallback() {
            @Override
            public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> protocolList) {
                // An empty result is reported as an error before get(0).
                if (CollectionUtils.isEmpty(protocolList)) {
                    view.showProtocolResult(false, view.getContext().getString(R.string.protocol_detail_get_failure));
                    return;
                }
                ProtocolInfoCollection.ProtocolInfo contentProtocol = protocolList.get(0);
                view.showProtocolPair(contractName, contentProtocol.getEContractContent());
            }

            @Override
            public void onError(String message) {
                view.showProtocolResult(false, message);
            }
        });
    }

    @Override
    public void openAccounts(final boolean openA, final boolean btnOne, final boolean btnTwo) {
        //基金金账户开户
        submitAccount("501533", view.getAccountData().getAccountInfo().getUserId(), openA, false, false, new ResponseCallback<ActionResult>(view.getContext()) {
            @Override
            public void onSuccess(ActionResult results, int totalCount) {
                //证券股基账户开户
                submitAccount("501534", view.getAccountData().getAccountInfo().getUserId(), openA, btnOne, btnTwo, new ResponseCallback<ActionResult>(view.getContext()) {
                    @Override
                    public void onSuccess(ActionResult results, int totalCount) {
                        view.showProtocolEmpty();
                    }

                    @Override
                    public void onError(String message, int errorNo) {
                        Logger.logError("build fund account failure " + message);
                        // The two failure strings differ, so the message shows which of the two
                        // account requests failed.
                        view.showProtocolResult(true, view.getContext().getString(R.string.account_create_failure));
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.logError("build fund account failure " + t.getMessage());
                view.showProtocolResult(true, view.getContext().getString(R.string.assert_account_create_failure));
            }
        });
    }

    /**
     * Function numbers other than 501533 and 501534 send nothing, and the callback is never
     * called.
     */
    private void submitAccount(String functionNo, String userId,
                               boolean openA, boolean putOnRecord, boolean isBlackList,
                               ResponseCallback<ActionResult> responseCallback) {
        List<String> paramList = new ArrayList<>();
        // The user id entry uses "=" between the name and the value, like the other presenters.
        paramList.add("user_id=".concat(userId));

        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        if (functionNo.equals("501533")) {
            String commitParams = ApiHelper.encodeParams(paramList);
            String sign = ApiHelper.signWithKey(commitParams);
            service.buildFoundAccount(functionNo, sign, commitParams, userId).enqueue(responseCallback);
        } else if (functionNo.equals("501534")) {
            // Each boolean becomes "1" when true and an empty string when false.
            String openAStr = openA ? "1" : "";
            String putOnRecordStr = putOnRecord ? "1" : "";
            String isBlackListStr = isBlackList ? "1" : "";
            paramList.add("flag=" + openAStr);
            paramList.add("sza_str=" + isBlackListStr);
            paramList.add("sha_str=" + putOnRecordStr);
            // shfnd_str and szfnd_str are always "1" and are passed again as the two literal "1"
            // arguments.
            paramList.add("shfnd_str=" + "1");
            paramList.add("szfnd_str=" + "1");
            String optionFlag = ApiHelper.joinFlags(putOnRecord, isBlackList);
            paramList.add("opfnd_str=".concat(optionFlag));
            String commitParams = ApiHelper.encodeParams(paramList);
            String sign = ApiHelper.signWithKey(commitParams);
            // Argument order is openA, putOnRecord, isBlackList, while the list holds isBlackList
            // under sza_str before putOnRecord under sha_str, so keep both in step when editing.
            service.buildStockAccount(functionNo, sign, commitParams, userId, openAStr, putOnRecordStr, isBlackListStr, "1", "1", optionFlag).enqueue(responseCallback);
        }
    }
}
