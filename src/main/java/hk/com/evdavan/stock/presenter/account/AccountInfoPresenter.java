/*
 * Loads three data dictionaries and submits the account info form for the account data held by the
 * view. Each load method fetches its dictionary once through sendRequest and keeps it in a field,
 * and later calls reuse that copy instead of going to the network. submit fills in sex and native
 * value on the view's account info and then looks up a post code for the address. Only when a post
 * code comes back does submitAccountInfo add branch and channel numbers and send the whole record.
 * sendRequest signs the encoded parameters and picks one of three service calls by function
 * number.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.DataDictionaryCollection;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.ui.contract.Pullable;
import hk.com.evdavan.stock.view.DataDictionaryView;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoPresenter implements Pullable {
    private DataDictionaryView view;
    /**
     * Cached dictionaries, one per load method. Each stays null until its first successful
     * response and is never cleared here, so every later call reuses it.
     */
    private DataDictionaryCollection ethnicDictionary;
    private DataDictionaryCollection occupationDictionary;
    private DataDictionaryCollection adapterDictionary;

    public AccountInfoPresenter(DataDictionaryView view) {
        this.view = view;
    }

    @Override
    public void loadEthnicDictionary(final boolean refresh) {
        // With a cached dictionary, a refresh call does nothing and a non-refresh call only shows
        // the tip again; no request is sent either way.
        if (ethnicDictionary != null) {
            if (!refresh) {
                view.showDictionaryTip(ethnicDictionary);
            }
        } else {
            List<String> paramList = new ArrayList<>();
            paramList.add("enum_type=" + "ethnicType");
            // The enum_type entry must stay first in the list, because sendRequest reads the enum
            // type back from paramList.get(0) for function 501501.
            sendRequest("501501", paramList, null, new CollectionCallback<DataDictionaryCollection>(view.getContext()) {
                @Override
                public void onResult(DataDictionaryCollection results, int totalCount) {
                    ethnicDictionary = results;
                    // The result is cached before anything is shown. The list is shown on every
                    // fetch, but the tip only when this was not a refresh.
                    view.showDataList(results.getResults(), view.getAccountData().getAccountInfo());
                    if (!refresh) {
                        view.showDictionaryTip(results);
                    }
                }

                @Override
                public void reportError(String msg, int errorNo) {
                    // Nothing is cached on error, so the next call fetches again; the flag passed
                    // on is the negation of refresh.
                    view.showDataResult(!refresh, msg);
                }
            });
        }
    }

    @Override
    public void loadOccupationDictionary(final boolean refresh) {
        // The same caching rule as the ethnic loader applies, but the cached copy is shown through
        // showDictionaryItem.
        if (occupationDictionary != null) {
            if (!refresh) {
                view.showDictionaryItem(occupationDictionary);
            }
        } else {
            List<String> paramList = new ArrayList<>();
            paramList.add("enum_type=" + "occupational");
            sendRequest("501501", paramList, null, new CollectionCallback<DataDictionaryCollection>(view.getContext()) {
                @Override
                public void onResult(DataDictionaryCollection results, int totalCount) {
                    occupationDictionary = results;
                    view.showDictionaryTips(results.getResults(), view.getAccountData().getAccountInfo());
                    if (!refresh) {
                        view.showDictionaryItem(results);
                    }
                }

                @Override
                public void reportError(String msg, int errorNo) {
                    super.reportError(msg, errorNo);
                    view.showDataResult(!refresh, msg);
                }
            });
        }
    }

    @Override
    public void loadEducationDictionary(final boolean refresh) {
        // The same caching rule applies, with adapterDictionary holding the result for enum type
        // adapter.
        if (adapterDictionary != null) {
            if (!refresh) {
                view.showDataDictionary(adapterDictionary);
            }
        } else {
            List<String> paramList = new ArrayList<>();
            paramList.add("enum_type=" + "adapter");
            sendRequest("501501", paramList, null, new CollectionCallback<DataDictionaryCollection>(view.getContext()) {
                @Override
                public void onResult(DataDictionaryCollection results, int totalCount) {
                    adapterDictionary = results;
                    view.showDictionaryList(results.getResults(), view.getAccountData().getAccountInfo());
                    if (!refresh) {
                        view.showDataDictionary(results);
                    }
                }

                @Override
                public void reportError(String msg, int errorNo) {
                    super.reportError(msg, errorNo);
                    view.showDataResult(!refresh, msg);
                }
            });
        }
    }

    @Override
    public void submit() {
        // The account info object is changed in place. submitAccountInfo later reads the same
        // object from the view, so values set here reach the final commit.
        final ValidateResultCollection.ValidateResult validateResult = view.getAccountData().getAccountInfo();
        //客户性别，通过身份证识别
        String gender = ApiHelper.isMaleIdNo(validateResult.getIdNo()) ? "0" : "1";
        // Sex is "0" when ApiHelper.isMaleIdNo accepts the id number and "1" otherwise.
        validateResult.setUserSex(String.valueOf(gender));

        String ethnic = validateResult.getNativeValue();
        // The native value is normalized through ApiHelper before it is written back, so the
        // commit sends the normalized form.
        ethnic = ApiHelper.normalizeNation(view.getContext(), ethnic);
        validateResult.setNativeValue(ethnic);
        // The post code lookup uses the address field.
        String address = validateResult.getAddress();

        //获取地址的邮政编码
        List<String> paramList = new ArrayList<>();
        // concat throws if the address is null.
        paramList.add("addr=".concat(address));
        // For function 501557, sendRequest takes the address back out of the first parameter after
        // its first "=". For "addr=X", indexOf gives 4, so substring(5) yields X.
        sendRequest("501557", paramList, null, new CollectionCallback<DataDictionaryCollection>(view.getContext()) {
            @Override
            public void onResult(DataDictionaryCollection results, int totalCount) {
                // Only the first result's post value is used. A null or empty list stops the flow
                // with the post code failure message, and the record is not submitted.
                if (results.getResults() != null && results.getResults().size() > 0) {
                    String ethnicCode = results.getResults().get(0).getPost();
                    view.getAccountData().getAccountInfo().setPostId(ethnicCode);
                    // The commit runs only after the post id is set, since commitUserInfo sends
                    // getPostId.
                    submitAccountInfo();
                } else {
                    view.showDataResult(true, view.getContext().getString(R.string.get_post_code_failure));
                }
            }

            @Override
            public void reportError(String msg, int errorNo) {
                view.showDataResult(true, msg);
            }
        });
    }

    /**
     * Second step of submit, called only from its post code callback. The parameters come from
     * ApiHelper.buildValidateParams over the whole record. The record itself is also passed, so
     * that sendRequest's default branch can read its fields.
     */
    private void submitAccountInfo() {
        final ValidateResultCollection.ValidateResult validateResult = view.getAccountData().getAccountInfo();
        //营业部编号写成86
        validateResult.setBranchNo("86");
        //取第三方渠道信息
        validateResult.setThirdChannelNumber(StockApplication.getInstance().getPortfolioService().getThirdChannelNumber());

        sendRequest("501528", ApiHelper.buildValidateParams(validateResult), validateResult, new CollectionCallback<DataDictionaryCollection>(view.getContext()) {
            @Override
            public void onResult(DataDictionaryCollection results, int totalCount) {
                view.showDictionaryEmpty();
            }

            @Override
            public void reportError(String msg, int errorNo) {
                // An empty or null server message is replaced by the prefect_info_failure string,
                // while the log keeps the raw message.
                String errorMsg = TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.prefect_info_failure) : msg;
                view.showDataResult(true, errorMsg);
                Logger.logWarning("GET DATA DICTIONARY FAILURE: " + msg);
            }
        });
    }

    /**
     * Encodes and signs paramList, then picks the service call by functionNo. For 501501 and
     * 501557 the extra argument is read from the first parameter. Any other number commits
     * validateResult, which must then be non-null. The same callback is enqueued in each case.
     */
    private void sendRequest(String functionNo, List<String> paramList,
                             ValidateResultCollection.ValidateResult validateResult,
                             ResponseCallback<DataDictionaryCollection> responseCallback) {
        String commitParams = ApiHelper.encodeParams(paramList);
        String sign = ApiHelper.signWithKey(commitParams);
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        if (functionNo.equals("501501")) {
            String paramTip = paramList.get(0);
            // Everything after the first "=" is the enum type. For "enum_type=ethnicType", indexOf
            // returns 9, so substring(10) gives "ethnicType".
            String enumType = paramTip.substring(paramTip.indexOf("=") + 1);
            service.getDataDictionary(functionNo, sign, commitParams, enumType).enqueue(responseCallback);
        } else if (functionNo.equals("501557")) {
            String paramTip = paramList.get(0);
            String address = paramTip.substring(paramTip.indexOf("=") + 1);
            service.getPostCode(functionNo, sign, commitParams, address).enqueue(responseCallback);
        } else {
            // Fields are passed by position in the order commitUserInfo declares them, so adding
            // or reordering a field means changing both places.
            service.commitUserInfo(functionNo, sign, commitParams,
                    validateResult.getIdNo(),
                    validateResult.getCustomName(),
                    validateResult.getUserSex(),
                    validateResult.getEthnic(),
                    validateResult.getAddress(),
                    validateResult.getNativeValue(),
                    validateResult.getPoliceOrg(),
                    validateResult.getUserId(),
                    validateResult.getInfoCollectChannel(),
                    validateResult.getIdType(),
                    validateResult.getNationality(),
                    validateResult.getIdBeginDate(),
                    validateResult.getIdEndDate(),
                    validateResult.getBirthday(),
                    validateResult.getPostId(),
                    validateResult.getBranchNo(),
                    validateResult.getEducationCode(),
                    validateResult.getProfessionCode(),
                    validateResult.getThirdChannelNumber())
                    .enqueue(responseCallback);
        }
    }

    @Override
    public void loadPersonInfo() {
        // sendRequest only takes DataDictionaryCollection callbacks. This method therefore builds,
        // signs and sends its own request for function 2000002, with the user id both in the
        // signed string and as an argument.
        List<String> paramList = new ArrayList<>();
        String userId = view.getAccountData().getAccountInfo().getUserId();
        paramList.add("user_id=".concat(userId));
        String commitParams = ApiHelper.encodeParams(paramList);
        String sign = ApiHelper.signWithKey(commitParams);

        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();
        service.getPersonInfo("2000002", sign, commitParams, userId).enqueue(new CollectionCallback<ValidateResultCollection>(view.getContext()) {
            @Override
            public void onResult(ValidateResultCollection results, int totalCount) {
                // The view gets the first returned record.
                view.showValidateResult(results.getResults().get(0));
            }

            @Override
            public void reportError(String msg, int errorNo) {
                view.showDataResult(false, msg);
            }
        });
    }
}
