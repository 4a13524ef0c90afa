/*
 * Runs the phone check at the start of account opening and then routes the user to the right
 * screen. requestCode first looks up the phone's channel to pick a merchant id, then asks for an
 * SMS code and keeps the returned session id. checkCode needs that id; it sends the code with
 * signed parameters and, on success, stores the first ValidateResult and calls evaluateSteps.
 * evaluateSteps derives the current step from the progress flags, collects rejected items and
 * picks one of the view's screens, and openRejectedSteps later reuses the collected steps. All
 * state sits in fields shared by these asynchronous callbacks, so the calls only work in that
 * order.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import com.jalvirex.adf.tools.ConfigStore;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.BindChannel;
import hk.com.evdavan.stock.data.model.MessageSession;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.data.model.ValidateResultCollection.ValidateResult;
import hk.com.evdavan.stock.ui.contract.ResultView;
import hk.com.evdavan.stock.view.ValidateView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Drives phone validation for account opening. It requests an SMS code, checks it, and then works
 * out which opening steps remain.
 */
public class MessageValidatePresenter implements ResultView {
    private ValidateView view;
    /**
     * Empty until a code request succeeds, and checkCode refuses to run without it. A later
     * successful request replaces it, while a failed one leaves the earlier id in place.
     */
    private String messageSessionId;
    /**
     * Set by determineCurrentStep, and moved to Five by queryCertifyStatus when the certificate
     * status is "1".
     */
    private Step currentStep;
    /**
     * First result of the last successful code check; it is also passed on to the view and to
     * navigation.
     */
    private ValidateResult validateResult;
    /**
     * Filled together with stepList by evaluateSteps: each rejected flag adds one step and one
     * reason at the same index, always in the order One, Two, SEVEN, Ten.
     */
    private List<String> rejectReasons;
    /**
     * Steps to redo; openRejectedSteps starts at the first entry and passes the whole list on.
     */
    private List<Step> stepList;
    /**
     * Decides where a result with no rejection leads. A new account goes to the validation or
     * final-result screen; an existing one goes to step screens.
     */
    private boolean isNewAccount;

    /**
     * Both lists start empty so that evaluateSteps can clear them and openRejectedSteps can test
     * them before any result exists.
     */
    public MessageValidatePresenter(ValidateView view, boolean isNewAccount) {
        this.view = view;
        this.isNewAccount = isNewAccount;
        this.rejectReasons = new ArrayList<>();
        this.stepList = new ArrayList<>();
    }

    @Override
    public void requestCode(String phone) {
        // Two chained requests: the SMS code is asked for only from inside this lookup's
        // callbacks.
        StockApplication.getInstance().getServiceRegistry().getChannelServer().getChannelNo(phone).enqueue(new Callback<BindChannel>() {
            @Override
            public void onResponse(Response<BindChannel> response, Retrofit retrofit) {
                // body() can be null, hence the null checks before it is used.
                BindChannel bindChannel = response.body();
                String merchantId;
                // Uses the merchant id from the channel lookup when there is one, and otherwise
                // the configured value. Either way the SMS code is still requested.
                if (bindChannel != null && !TextUtils.isEmpty(bindChannel.getOriented()))
                    merchantId = bindChannel.getOriented();
                else
                    merchantId = ConfigStore.getConfigValue("merchant", "merid");

                StockApplication.getInstance().getPortfolioService().setMerchantId(merchantId);
                // The bank name is stored whenever a channel object came back, even if its
                // merchant id was empty and the configured one was used.
                if (bindChannel != null)
                    StockApplication.getInstance().getPortfolioService().setBankName(bindChannel.getBankName());

                // The SMS code is requested only after the merchant id has been set, on both the
                // success and failure paths.
                requestMobileCode(phone);
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure falls back to the configured merchant id and leaves the bank
                // name as it was.
                StockApplication.getInstance().getPortfolioService().setMerchantId(ConfigStore.getConfigValue("merchant", "merid"));
                requestMobileCode(phone);
            }
        });
    }

    private void requestMobileCode(String phone) {
        StockApplication.getInstance().getServiceRegistry().getTradeService().getMobileValidateCode(phone)
                .enqueue(new ResponseCallback<MessageSession>(this.view.getContext()) {
                    @Override
                    public void onSuccess(MessageSession response, int messageId) {
                        // Kept for checkCode.
                        messageSessionId = response.getMessageSessionID();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        view.showValidateMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void openRejectedSteps() {
        // Does nothing until evaluateSteps has filled the step list. Navigation starts from the
        // first step that needs to be redone.
        if (!CollectionUtils.isEmpty(this.stepList)) {
            Navigator.openCreateAccount(this.view.getContext(), (Step) this.stepList.get(0), true, this.stepList, this.validateResult);
        }
    }

    @Override
    public void checkCode(String phone, String validateCode) {
        // Without a session id from a successful code request, the check cannot run, so the user
        // is asked to get a code first.
        if (TextUtils.isEmpty(this.messageSessionId)) {
            this.view.showValidateMessage(this.view.getContext().getString(R.string.code_get));
        } else {
            // Each entry is a key=value string. The list is encoded and signed, and then, with
            // param appended, joined by & as the post body. Example: phone p and code c give a
            // body starting "mobile_no=p&mobile_code=c&isthird_source=1".
            List<String> params = new ArrayList();
            params.add("mobile_no=".concat(phone));
            params.add("mobile_code=".concat(validateCode));
            params.add("isthird_source=" + "1");
            params.add("login_flag=".concat(ApiHelper.getDefaultFlag()));
            String urlParam = ApiHelper.encodeParams(params);
            // The signature covers only the encoded parameters. The extra "param" entry is added
            // afterwards, so it is sent in the post body but is not part of what was signed.
            String param = ApiHelper.signWithKey(urlParam);
            params.add("param=".concat(urlParam));
            // The URL is built from a function number, the current time in milliseconds and the
            // signature.
            String url = ApiHelper.buildRequestUrl("501521", String.valueOf(System.currentTimeMillis()), param);
            // Joined after param was appended, so the body carries five fields.
            String postParam = TextUtils.join("&", params);
            StockApplication.getInstance().getServiceRegistry().getTradeService().checkMobileValidateCode(phone, validateCode, url, postParam)
                    .enqueue(new ResponseCallback<ValidateResultCollection>(this.view.getContext()) {
                        @Override
                        public void onSuccess(ValidateResultCollection response, int messageId) {
                            // A response counts as success only when the error number is "0" and
                            // at least one result is present. Anything else shows the server text,
                            // or a fallback message if that text is empty.
                            if (!"0".equals(response.getErrorNo()) || CollectionUtils.isEmpty(response.getResults())) {
                                String message = response.getErrorInfo();
                                view.showValidateMessage(TextUtils.isEmpty(message) ? view.getContext().getString(R.string.server_return_date_error) : message);
                            } else {
                                // Only the first result is used; any further results are ignored.
                                validateResult = (ValidateResult) response.getResults().get(0);
                                // The session id has to be stored before evaluateSteps, because
                                // later calls in the flow run under that session.
                                ApiHelper.setSessionId(validateResult.getCaSession());
                                StockApplication.getInstance().getPortfolioService().saveResponseFormat(ApiHelper.getResponseFormat());
                                evaluateSteps();
                            }
                        }

                        @Override
                        public void onError(String errorMessage, int code) {
                            // A 417 response is shown as a wrong-code message, whatever text the
                            // server sent.
                            if (code == 417) {
                                errorMessage = view.getContext().getString(R.string.please_input_right_validate_code);
                            } else if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = view.getContext().getString(R.string.message_validate_failure);
                            }
                            view.showValidateMessage(errorMessage);
                        }
                    });
        }
    }

    /**
     * The current step is worked out first. The step lists are cleared so that re-validating does
     * not pile up earlier entries.
     */
    private void evaluateSteps() {
        this.determineCurrentStep();
        this.rejectReasons.clear();
        this.stepList.clear();

        // Example: needPhoto and needThirdBank both "1" give stepList [One, SEVEN] and two
        // reasons, so the summary string is shown.
        if ("1".equals(this.validateResult.getNeedPhoto())) {
            this.stepList.add(Step.One);
            this.rejectReasons.add(this.view.getContext().getResources().getString(R.string.reject_reason_certify));
        }
        if ("1".equals(this.validateResult.getNeedPersonalInfo())) {
            this.stepList.add(Step.Two);
            this.rejectReasons.add(this.view.getContext().getResources().getString(R.string.reject_reason_personal_info));
        }
        if ("1".equals(this.validateResult.getNeedThirdBank())) {
            this.stepList.add(Step.SEVEN);
            this.rejectReasons.add(this.view.getContext().getResources().getString(R.string.reject_reason_bind_third_bank));
        }
        if ("1".equals(this.validateResult.getNeedPhotoNoHat())) {
            this.stepList.add(Step.Ten);
            this.rejectReasons.add(this.view.getContext().getResources().getString(R.string.reject_reason_big_face_photo));
        }

        // Any reject reason overrides normal progress. When there is more than one reason, a
        // summary string is shown instead of the joined list.
        if (!CollectionUtils.isEmpty(this.rejectReasons)) {
            String rejectMessage;
            if (this.rejectReasons.size() > 1)
                rejectMessage = this.view.getContext().getResources().getString(R.string.reject_reason_summary);
            else
                rejectMessage = TextUtils.join("\n", this.rejectReasons);

            // Passes true here; the finished-account message below passes false.
            this.view.showValidateStatus(rejectMessage, true);
        } else if (this.isNewAccount) {
            if (this.currentStep != Step.Ten)
                this.view.showValidate();
            else
                this.view.showValidateResult(this.validateResult);
        } else if (this.currentStep == Step.Four)
            this.queryCertifyStatus();
        else if (this.currentStep == Step.Ten)
            this.view.showValidateStatus(this.view.getContext().getResources().getString(R.string.finished_create_account), false);
        else
            this.view.showStepResult(this.currentStep, this.validateResult);
    }

    /**
     * The flags are checked from the most advanced step down, so the highest flag set to "1"
     * decides the step. If no flag is set, the step stays One.
     */
    private void determineCurrentStep() {
        // This default holds when no flag is "1". Example: witnessFlag and upLoadingFlag both "1"
        // hit the witness check first and give Four, so Two is never reached.
        this.currentStep = Step.One;
        if ("1".equals(this.validateResult.getVisitSurveyFlag()))
            this.currentStep = Step.Ten;
        else if ("1".equals(this.validateResult.getRiskEstimateFlag()))
            this.currentStep = Step.Nine;
        else if ("1".equals(this.validateResult.getBindBankFlag()))
            this.currentStep = Step.Eight;
        else if ("1".equals(this.validateResult.getSerPwdFlag()))
            this.currentStep = Step.SEVEN;
        else if ("1".equals(this.validateResult.getStkAcctFlag()))
            this.currentStep = Step.Six;
        else if ("1".equals(this.validateResult.getCertifyInstallFlag()))
            this.currentStep = Step.Five;
        else if ("1".equals(this.validateResult.getWitnessFlag()))
            this.currentStep = Step.Four;
        else if ("1".equals(this.validateResult.getIdConfirmFlag()))
            this.currentStep = Step.Three;
        else if ("1".equals(this.validateResult.getUpLoadingFlag()))
            this.currentStep = Step.Two;
    }

    /**
     * Asks the server whether the certificate is installed. A status of "1" moves the user past
     * step Four to step Five.
     */
    private void queryCertifyStatus() {
        // Only the user_id parameter is encoded and signed; the signature and the encoded string
        // are both sent with the id.
        List<String> stringList = new ArrayList();
        String userId = this.validateResult.getUserId();
        stringList.add("user_id=".concat(userId));
        String paramStr = ApiHelper.encodeParams(stringList);
        String sign = ApiHelper.signWithKey(paramStr);
        StockApplication.getInstance().getServiceRegistry().getCreateAccountService().getCertifyStatus("2000001", sign, paramStr, userId)
                .enqueue(new CollectionCallback<ValidateResultCollection>(this.view.getContext()) {
                    @Override
                    public void onResult(ValidateResultCollection response, int messageId) {
                        // If the result list is empty, the view is never updated.
                        if (!CollectionUtils.isEmpty(response.getResults())) {
                            // Anything other than "1" keeps the user at Four. The view is updated
                            // in both cases, and the new step is stored for later calls.
                            currentStep = ((ValidateResult) response.getResults().get(0)).getCertifyStatus().equals("1") ? Step.Five : Step.Four;
                            view.showStepResult(currentStep, validateResult);
                        }
                    }
                });
    }
}
