/*
 * Runs the phone-number and SMS-code step of account opening, or, when the QUERY_PARAM argument is
 * true, the lookup of an existing application's progress. onCreateView inflates the layout and
 * binds the views, then builds a MessageValidatePresenter with the same flag before initViews
 * wires the buttons. Tapping the code button checks the number, starts a 60-second countdown on
 * that button and asks the presenter for a code. Tapping next shows a progress dialog and hands
 * the phone and code to the presenter. The presenter answers through the ValidateView callbacks,
 * each of which first closes that dialog and then shows a message, a dialog, the account numbers
 * or the next creation step.
 */
package hk.com.evdavan.stock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.StockUtils;
import hk.com.evdavan.stock.util.InputValidator;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.ui.contract.ResultView;
import hk.com.evdavan.stock.presenter.account.MessageValidatePresenter;
import hk.com.evdavan.stock.view.ValidateView;
import hk.com.evdavan.stock.widget.listener.ActivityAware;

public class MessageValidateFragment extends StatsFragment implements ValidateView, ActivityAware {

    @Bind(R.id.txt_title)
    TextView titleView;

    @Bind(R.id.navigation_icon)
    ImageView closeImg;

    @Bind(R.id.get_validate_code)
    TextView btCode;

    @Bind(R.id.mobile_number_et)
    EditText txPhone;

    @Bind(R.id.input_validate_no)
    EditText txCode;

    @Bind(R.id.create_account_prompt)
    TextView txPrompt;

    @Bind(R.id.next_operator)
    Button btNext;

    @Bind(R.id.message_validate_container)
    RelativeLayout messageValidateContainer;

    @Bind(R.id.query_process_fund_container)
    LinearLayout queryProgressFundContainer;

    @Bind(R.id.query_process_sh_container)
    RelativeLayout queryProgressSHContainer;

    @Bind(R.id.query_process_sz_container)
    RelativeLayout queryProgressSZContainer;

    @Bind(R.id.query_process_sh_fund_container)
    RelativeLayout queryProgressSHFundContainer;

    @Bind(R.id.query_process_sz_fund_container)
    RelativeLayout queryProgressSZFundContainer;

    @Bind(R.id.asset_account)
    TextView assertAccountView;

    @Bind(R.id.sh_a_account)
    TextView shAccountView;

    @Bind(R.id.sz_a_account)
    TextView szAccountView;

    @Bind(R.id.sh_a_fund)
    TextView shFundView;

    @Bind(R.id.sz_a_fund)
    TextView szFundView;

    @BindString(R.string.second_format)
    String secondFormatStr;

    /**
     * Set by submitValidateCode and closed by the presenter callbacks through dismissProgress. It
     * is null until the first submit.
     */
    private Dialog progressDialog;

    /**
     * Held as the ResultView contract, whose requestCode, checkCode and openRejectedSteps calls
     * drive the whole flow.
     */
    private ResultView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.online_createaccount_1, container, false);
        ButterKnife.bind(this, view);
        // getArguments() is used here and in initViews without a null check, so the fragment must
        // be created with arguments. A missing QUERY_PARAM key counts as false.
        presenter = new MessageValidatePresenter(this, getArguments().getBoolean("QUERY_PARAM", false));
        initViews();
        StockUtils.setStatusBarOffset(getContext(), view);
        return view;
    }

    @Override
    public void showValidateStatus(String message, final boolean modify) {
        dismissProgress();
        // The button label matches what onConfirm will do: reopen the rejected steps when modify
        // is true, or close the screen otherwise.
        String confirm = modify ? getContext().getString(R.string.go_modify_create) : getContext().getString(R.string.go_query_create);
        DialogUtils.showTextDialog(getContext(), message, confirm, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // With modify, the presenter's openRejectedSteps() runs and the screen stays open; otherwise
                // the activity closes with a slide.
                if (modify) {
                    presenter.openRejectedSteps();
                } else {
                    Navigator.closeWithSlide(getActivity());
                }
            }

            // Cancelling adds nothing to the listener's own onCancel, and the screen stays as it
            // is.
            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * 关闭进度对话框
     */
    private void dismissProgress() {
        // Does nothing when no dialog has been created yet or it is already closed. Every callback
        // can therefore call it without knowing whether a submit happened.
        if ( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    private void highlightPromptText() {
        String prompt = txPrompt.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(prompt);
        int color = ContextCompat.getColor(getContext(), R.color.yellow);
        // Span ends are exclusive, so characters 10–13 and 15–18 turn yellow while index 14 keeps
        // the default colour. The prompt must be at least 19 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(color), 10, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(color), 15, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        txPrompt.setText(style);
    }

    private void initViews() {
        // Query mode hides the prompt, so the highlight is applied only in opening mode, where the
        // prompt is visible.
        if ( getArguments().getBoolean("QUERY_PARAM", false) ) {
            titleView.setText(R.string.query_create_account_process);
            txPrompt.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.open_account_validate_phone);
            txPrompt.setVisibility(View.VISIBLE);
            highlightPromptText();
        }


        // The handlers take the clicked View only to fit OnClickListener, and neither of them
        // reads it.
        btCode.setOnClickListener(this::requestValidateCode);
        btNext.setOnClickListener(this::submitValidateCode);

        closeImg.setOnClickListener(this::exitCreation);
    }

    /**
     * An inner class, so it can reach btCode and secondFormatStr. The getContext() checks cover
     * ticks that arrive after the fragment is detached, when colour lookups have no context. The
     * text updates still run in that case.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the countdown ends, with the re-request label, an orange
            // background and white text.
            btCode.setText(R.string.code_validate_repeat_get_code);
            btCode.setClickable(true);
            if ( getContext() != null ) {
                btCode.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orange));
                btCode.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Made unclickable on every tick, so the button cannot start another request while the
            // countdown is running.
            btCode.setClickable(false);
            // Integer division drops the fraction: 42,700 ms left shows as 42 in the second_format
            // string.
            btCode.setText(String.format(secondFormatStr, String.valueOf(millisUntilFinished / 1000)));
            if ( getContext() != null ) {
                btCode.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_white));
                btCode.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
            }
        }
    }

    final void requestValidateCode(View view) {
        final String phone = txPhone.getText().toString();
        // The empty check runs on the raw text and the format check on the trimmed text. The
        // number passed to requestCode is the raw text.
        if ( InputValidator.isEmpty(phone) ) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.message_validate_please_no_empty);
        } else if ( !InputValidator.isMobileNumber(phone.trim()) ) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.message_validate_please_format_error);
        } else {
            AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_code_" + getClass().getSimpleName());
            // 60,000 ms in total, with a tick every 1,000 ms. Each accepted tap creates and starts
            // its own timer, and the button becomes unclickable only at that timer's first tick.
            MessageValidateFragment.CodeCountDownTimer countDownTimer = new MessageValidateFragment.CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
            // The timer is a local variable, so nothing else can cancel it. It runs its full
            // minute whatever the presenter's request returns.
            presenter.requestCode(phone);
        }
    }

    final void submitValidateCode(View view) {
        String code = txCode.getText().toString();
        final String phone = txPhone.getText().toString();

        // Only emptiness is checked here; unlike requestValidateCode, the phone format is not
        // checked again before submitting.
        if ( InputValidator.isEmpty(phone) ) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.message_validate_please_no_empty);
        } else if ( InputValidator.isEmpty(code) ) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.message_validate_please_code_no_empty);
        } else {
            // The dialog is shown before checkCode, so a callback that arrives during the call
            // finds a dialog to close.
            progressDialog = DialogUtils.showProgressDialog(getContext());
            presenter.checkCode(phone, code);
            AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_next_" + getClass().getSimpleName());
        }
    }

    private void exitCreation(View view) {
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_exit_" + getClass().getSimpleName());
        Navigator.closeWithSlide(getActivity());
        // An explicit finish() follows closeWithSlide here, whereas the confirm path in
        // showValidateStatus calls only closeWithSlide.
        getActivity().finish();
    }

    @Override
    public void setActivity(Activity activity) {
        // The activity parameter is ignored. The method logs the same exit event as exitCreation
        // and closes the host returned by getActivity().
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_exit_" + getClass().getSimpleName());
        Navigator.closeWithSlide(getActivity());
        getActivity().finish();
    }

    @Override
    public void showValidate() {
        dismissProgress();
        // Ends the wait with a short message and leaves the form in place for another attempt.
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.reject_operator_please_finished);
    }

    @Override
    public void showValidateResult(ValidateResultCollection.ValidateResult result) {
        dismissProgress();
        String fundAccount = result.getFundAccount();
        String shAccount = result.getShAccount();
        String szAccount = result.getSzAccount();

        String shFund = result.getShFund();
        String szFund = result.getSzFund();
        // The keyboard is hidden before the form gives way to the result panel.
        ViewInflater.hideSoftInput(getView());

        titleView.setText(getString(R.string.create_account_query));
        // From here on, the screen becomes a result view: the input form is hidden and the asset
        // account row is always shown.
        messageValidateContainer.setVisibility(View.GONE);

        // Spaces are stripped from the asset account, so "1234 5678" becomes "12345678". An empty
        // value shows the open_account_building text instead. The other account texts are not
        // stripped.
        assertAccountView.setText(TextUtils.isEmpty(fundAccount) ? getString(R.string.open_account_building)
                : fundAccount.replace(" ", ""));
        queryProgressFundContainer.setVisibility(View.VISIBLE);

        // The SH and SZ account rows appear only when their select field equals the string "2".
        // Any other value, including null, leaves those rows as they were.
        if ( "2".equals(result.getShSelect()) ) {
            shAccountView.setText(TextUtils.isEmpty(shAccount) ? getString(R.string.open_account_building) : shAccount);
            queryProgressSHContainer.setVisibility(View.VISIBLE);
        }
        if ( "2".equals(result.getSzSelect()) ) {
            szAccountView.setText(TextUtils.isEmpty(szAccount) ? getString(R.string.open_account_building) : szAccount);
            queryProgressSZContainer.setVisibility(View.VISIBLE);
        }
        // The fund texts are always filled, but their containers' visibility is not changed here.
        shFundView.setText(TextUtils.isEmpty(shFund) ? getString(R.string.open_account_building) : shFund);
        szFundView.setText(TextUtils.isEmpty(szFund) ? getString(R.string.open_account_building) : szFund);
    }

    @Override
    public void showStepResult(Step step, ValidateResultCollection.ValidateResult result) {
        dismissProgress();
        // Opens the account-creation flow at the given step and passes the validation result
        // along.
        Navigator.openCreateAccount(getContext(), step, false, null, result);
    }

    @Override
    public void showValidateMessage(String message) {
        dismissProgress();
        // Presenter errors appear in a dialog, rather than the short message used by the input
        // checks.
        StockApplication.getInstance().getWidgetHelper().showMessageDialog(getContext(), message);
    }
}
