/*
 * Drives the bank depository step in three stages. findProtocol picks the depository protocol
 * whose e-contract number equals the chosen bank code and remembers it. loadProtocolContent then
 * loads that protocol's text. bindCard first fetches a public key through requestEntryKey,
 * RSA-encrypts the bank password with it, and only then lets commitBankBind send the signed bind
 * request. The selected protocol is the only state shared between calls.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.RsaEncryptor;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.data.model.PasswordSetInfoCollection;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.ui.contract.ProgressView;
import hk.com.evdavan.stock.ui.contract.ProtocolView.ProtocolCallback;
import hk.com.evdavan.stock.view.ProtocolView;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class BankDepositPresenter implements ProgressView {
    /**
     * Performs the protocol loading. It is written with its full name because the simple name
     * ProtocolView already refers to the view type.
     */
    private hk.com.evdavan.stock.ui.contract.ProtocolView protocolManager;
    private ProtocolView view;
    /**
     * Set by findProtocol and read by loadProtocolContent; null until a protocol matching the bank
     * code has been found.
     */
    private ProtocolInfoCollection.ProtocolInfo selectedProtocol;

    public BankDepositPresenter(ProtocolView view, hk.com.evdavan.stock.ui.contract.ProtocolView protocolManager) {
        this.view = view;
        this.protocolManager = protocolManager;
    }

    @Override
    public void findProtocol() {
        //获取协议列表，取与所选银行编号一致的协议
        List<String> protocolList = new ArrayList<>();
        protocolList.add("depositbankprotcl");
        protocolManager.loadProtocols(protocolList, new ProtocolCallback() {
            @Override
            public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> protocolList) {
                // Cleared first, so a match from an earlier call cannot survive a list with no
                // match.
                selectedProtocol = null;
                if (!CollectionUtils.isEmpty(protocolList)) {
                    for (ProtocolInfoCollection.ProtocolInfo protocolInfo : protocolList) {
                        // The first protocol whose e-contract number equals the bank code in the
                        // account data wins, and the loop stops there.
                        if (protocolInfo.getEContractNo().equals(view.getAccountData().getBankDepository().getBankCode())) {
                            selectedProtocol = protocolInfo;
                            break;
                        }
                    }
                }
                if (selectedProtocol != null) {
                    view.showProtocol(selectedProtocol);
                } else {
                    view.showMessage(view.getContext().getString(R.string.protocol_get_failure));
                }
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void loadProtocolContent() {
        // Needs the protocol picked by findProtocol; calling this first only shows the failure
        // message and sends no request.
        if (selectedProtocol == null) {
            view.showMessage(view.getContext().getString(R.string.protocol_get_failure));
            return;
        }
        // The title shown comes from the selected protocol's name, and the content comes from the
        // first item returned.
        protocolManager.loadProtocol(selectedProtocol.getEContractNo(), selectedProtocol.getEContractName(), new ProtocolCallback() {
            @Override
            public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> protocolList) {
                if (!CollectionUtils.isEmpty(protocolList)) {
                    ProtocolInfoCollection.ProtocolInfo contentProtocol = protocolList.get(0);
                    view.showProtocolUrls(selectedProtocol.getEContractName(), contentProtocol.getEContractContent());
                } else {
                    view.showMessage(view.getContext().getString(R.string.protocol_detail_get_failure));
                }
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void bindCard(final String bankCode, final String bankAccount, final String password, final String opType, final boolean main) {
        // The bind needs a fresh public key, so the key request always runs first and the bind is
        // sent from its success callback.
        requestEntryKey(new ResponseCallback<PasswordSetInfoCollection>(view.getContext()) {
            @Override
            public void onSuccess(PasswordSetInfoCollection results, int totalCount) {
                //用返回的公钥对银行密码做RSA加密
                if (results.getResults() != null && results.getResults().size() > 0) {
                    // Only the first returned key's modulus and exponent are used.
                    String modulus = results.getResults().get(0).getModulus();
                    String exp = results.getResults().get(0).getPublicExponent();
                    String pwd;
                    // A non-empty password becomes "encrypt_rsa:" followed by the cipher text. An
                    // empty or null password is sent as an empty string without encryption.
                    if (!TextUtils.isEmpty(password)) {
                        pwd = "encrypt_rsa:".concat(RsaEncryptor.encryptRsa(modulus, exp, password));
                    } else {
                        pwd = "";
                    }

                    commitBankBind(bankCode, bankAccount, pwd, opType, main);
                } else if (!"0".equals(results.getErrorNo())) {
                    Logger.logError("THREE BANK BIND FAILURE " + results.getCode());
                    String errorMsg = TextUtils.isEmpty(results.getErrorInfo()) ? view.getContext().getString(R.string.bind_bank_module_failure) : results.getErrorInfo();
                    view.showMessage(errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                view.showMessage(t.getMessage());
                Logger.logError("GET ENTRY KEY FAILURE " + t.getMessage());
            }
        });
    }

    /**
     * Each value appears both in the signed parameter string and as a separate argument to
     * threeBankBind, so both places must change together. The main bank flag is "1" when set and
     * empty otherwise, so false gives "flag=".
     */
    private void commitBankBind(String bankCode, String bankAccount, String bankPwd, String opType, boolean mainBank) {
        List<String> paramList = new ArrayList<>();
        String userId = view.getAccountData().getAccountInfo().getUserId();
        paramList.add("user_id=".concat(userId));
        paramList.add("bank_code=".concat(bankCode));
        paramList.add("bank_account=".concat(bankAccount));
        paramList.add("bank_pwd=".concat(bankPwd));
        paramList.add("op_type=".concat(opType));
        paramList.add("flag=" + (mainBank ? "1" : ""));
        paramList.add("acct_clientid=" + "");
        paramList.add("acct_fndacct=" + "");
        String commitParams = ApiHelper.encodeParams(paramList);
        String sign = ApiHelper.signWithKey(commitParams);
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        // Argument order differs from the list order: the flag comes before opType and the
        // password, and the two empty strings match acct_clientid and acct_fndacct.
        service.threeBankBind("501538", sign, commitParams, userId, bankCode, bankAccount, mainBank ? "1" : "", opType, bankPwd, "", "").enqueue(new CollectionCallback<BankDepositoryCollection>(view.getContext()) {
            @Override
            public void onResult(BankDepositoryCollection results, int totalCount) {
                // A successful bind moves the view on to the agreement.
                view.showAgreement();
            }

            @Override
            public void reportError(String msg, int errorNo) {
                String errorMsg = TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.bind_bank_commit_failure) : msg;
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * The function number "1000000" is used three times: as the function number, inside the signed
     * "funcNo=" parameter, and as the last argument.
     */
    private void requestEntryKey(ResponseCallback<PasswordSetInfoCollection> callback) {
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        String functionNo = "1000000";
        List<String> paramList = new ArrayList<>();
        paramList.add("funcNo=" + functionNo);
        String params = ApiHelper.encodeParams(paramList);
        String sign = ApiHelper.signWithKey(params);
        service.getEntryKey(functionNo, sign, params, functionNo).enqueue(callback);
    }
}
