package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.RsaEncryptor;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.PasswordSetInfoCollection;
import hk.com.evdavan.stock.ui.contract.AccountSaver;
import hk.com.evdavan.stock.view.AccountStepView;

import java.util.ArrayList;
import java.util.List;
import logging.core.Logger;

/**
 * Sets the trade and asset passwords for a new account in a chain of requests. It fetches an RSA
 * public key, encrypts the passwords with it, sets the trade password (pwd_type 2) and, only after
 * that succeeds, sets the asset password (pwd_type 1). The plaintext passwords and the
 * same-as-trade flag wait in fields from save until the key arrives. The second ciphertext waits
 * in encryptedPassword for the nested callback. A failed request stops the chain through
 * showSaveFailed, and success of both requests ends in showNext.
 */
public class PasswordPresenter implements AccountSaver {
    private AccountStepView view;
    private String tradePassword;
    private String assetPassword;
    private boolean isSameAsTrade;
    private String encryptedPassword;

    public PasswordPresenter(AccountStepView view) {
        this.view = view;
    }

    @Override
    public void save(String tradePassword, String assetPassword, boolean isSameAsTrade) {
        this.tradePassword = tradePassword;
        // When the passwords are the same, the asset password is taken from the trade password, so
        // the later steps send one value under both types.
        this.assetPassword = !isSameAsTrade ? assetPassword : tradePassword;
        this.isSameAsTrade = isSameAsTrade;
        this.requestEntryKey();
    }

    private void requestEntryKey() {
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        List<String> stringList = new ArrayList();
        // Only funcNo is encoded and signed for the key request; the same code is also passed as
        // the first and last service arguments.
        stringList.add("funcNo=" + "1000000");
        String urlParam = ApiHelper.encodeParams(stringList);
        String param = ApiHelper.signWithKey(urlParam);

        service.getEntryKey("1000000", param, urlParam, "1000000")
                .enqueue(new CollectionCallback<PasswordSetInfoCollection>(this.view.getContext()) {
                    @Override
                    public void onResult(PasswordSetInfoCollection response, int messageId) {
                        // An empty result list ends the flow here without calling the view, so
                        // neither showNext nor showSaveFailed is reached.
                        if (!CollectionUtils.isEmpty(response.getResults())) {
                            // Only the first result's modulus and public exponent are used for
                            // both passwords.
                            String modulus = response.getResults().get(0).getModulus();
                            String exponent = response.getResults().get(0).getPublicExponent();
                            submitEncryptedPasswords(modulus, exponent);
                        }
                    }

                    @Override
                    public void reportError(String message, int messageId) {
                        view.showSaveFailed(message);
                        Logger.error("GET ENTRY KEY FAILURE " + message);
                    }
                });
    }

    private void submitEncryptedPasswords(String modulus, String exponent) {
        // Both values start as the "encrypt_rsa:"-prefixed trade ciphertext. encryptedPassword is
        // replaced by the asset ciphertext only when the passwords differ, so with is_same the
        // second request resends the trade ciphertext.
        String encryptedTradePassword = this.encryptedPassword = "encrypt_rsa:".concat(RsaEncryptor.encryptRsa(modulus, exponent, this.tradePassword));

        if (!this.isSameAsTrade)
            this.encryptedPassword = "encrypt_rsa:".concat(RsaEncryptor.encryptRsa(modulus, exponent, this.assetPassword));

        final String userId = this.view.getAccountData().getAccountInfo().getUserId();
        // pwd_type 2 sets the trade password first, then pwd_type 1 the asset password
        this.postPasswordSet("501535", userId, encryptedTradePassword, 2, this.isSameAsTrade,
                new CollectionCallback<PasswordSetInfoCollection>(this.view.getContext()) {
                    @Override
                    public void onResult(PasswordSetInfoCollection response, int messageId) {
                        // Runs only after the trade password is accepted. encryptedPassword is
                        // read from the field, as set before the first request was sent.
                        postPasswordSet("501535", userId, encryptedPassword, 1, isSameAsTrade,
                                new CollectionCallback<PasswordSetInfoCollection>(view.getContext()) {
                                    @Override
                                    public void onResult(PasswordSetInfoCollection response, int messageId) {
                                        view.showNext();
                                    }

                                    @Override
                                    public void reportError(String message, int messageId) {
                                        view.showSaveFailed(message);
                                        Logger.error("SET ASSET PASSWORD FAILURE " + message);
                                    }
                                });
                    }

                    @Override
                    public void reportError(String message, int messageId) {
                        view.showSaveFailed(message);
                        Logger.error("SET TRADE PASSWORD FAILURE " + message);
                    }
                });
    }

    /**
     * Parameters are built in a fixed order: user_id, password, pwd_type, is_same. For example,
     * pwdType 2 with isSame true gives pwd_type=2 and is_same=1.
     */
    private List<String> buildPasswordParams(String userId, String password, int pwdType, boolean isSame) {
        List<String> stringList = new ArrayList();
        stringList.add("user_id=".concat(userId));
        stringList.add("password=".concat(password));
        stringList.add("pwd_type=" + String.valueOf(pwdType));
        stringList.add("is_same=" + (isSame ? "1" : "0"));
        return stringList;
    }

    /**
     * Each value is passed twice: once inside the encoded string that signWithKey signs, and once
     * as a separate argument, with pwd_type and is_same turned into strings.
     */
    private void postPasswordSet(String funcNo, String userId, String password, int pwdType, boolean isSame, ResponseCallback<PasswordSetInfoCollection> callback) {
        List<String> stringList = this.buildPasswordParams(userId, password, pwdType, isSame);
        String urlParam = ApiHelper.encodeParams(stringList);
        String param = ApiHelper.signWithKey(urlParam);

        StockApplication.getInstance().getServiceRegistry().getCreateAccountService().passwordSet(funcNo, param, urlParam, userId, password, String.valueOf(pwdType), isSame ? "1" : "0")
                .enqueue(callback);
    }
}
