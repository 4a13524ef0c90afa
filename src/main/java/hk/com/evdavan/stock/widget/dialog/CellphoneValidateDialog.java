/*
 * Runs a two-step phone check in a dialog: the user requests a code for the typed number, then
 * submits the code they receive. Both steps go through the presenter, which reports back through
 * the OrderView callbacks implemented here. Each callback first checks isShowing, so results that
 * arrive after the dialog has closed change nothing. A button is disabled while its request is out
 * and is enabled again by the matching failure callback. The request button is also enabled again
 * when the 60-second countdown, started once a code is sent, runs out.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.ui.contract.MessageView;
import hk.com.evdavan.stock.presenter.account.RegistrationPresenter;
import hk.com.evdavan.stock.view.OrderView;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;

public class CellphoneValidateDialog extends Dialog implements OrderView {

    @Bind(R.id.cellphone_number)
    EditText txtCellphoneNumber;

    @Bind(R.id.code)
    EditText txtCode;

    @Bind(R.id.error_tip)
    TextView txtErrorTip;

    @Bind(R.id.btn_request_code)
    Button btnRequestCode;

    @Bind(R.id.btn_ok)
    Button btnSubmit;

    /**
     * Bound from resources at construction. It is formatted with one integer argument, the seconds
     * left, to label the request button during the countdown.
     */
    @BindString(R.string.second_format)
    String secondFormatStr;

    /**
     * Built with this dialog as its view; the results of requestCode and checkCode come back
     * through the OrderView methods below.
     */
    private MessageView presenter;
    private String account;
    /**
     * Seconds left in the current countdown; startCountdown resets it to 60 and each tick
     * decrements it.
     */
    private int countdownSeconds;

    public CellphoneValidateDialog(Context context, String account) {
        super(context, R.style.NoTitleTransDialog);
        this.account = account;
        setContentView(R.layout.dialog_cellphone_validate);
        // Views must be bound before setListeners and addCodeWatcher run, because both use them.
        ButterKnife.bind(this, this);

        presenter = new RegistrationPresenter(this);
        setListeners();
        addCodeWatcher();
    }

    // OrderView implement
    @Override
    public void showCodeSent() {
        if (isShowing()) {
            txtCode.requestFocus();
            // The countdown keeps the request button disabled, so no new code can be requested
            // until it finishes.
            startCountdown();
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.code_request_success_tip);
        }
    }

    @Override
    public void showCodeRequestFailed() {
        if (isShowing()) {
            // Enables again the button that onRequestCodeClick disabled, so the user can retry at
            // once; no countdown runs here.
            btnRequestCode.setEnabled(true);
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.code_request_failed_tip);
        }
    }

    /**
     * Code accepted: stores the validated account before moving on to trading, then closes.
     */
    @Override
    public void finishValidation() {
        if (isShowing()) {
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.validate_code_success_tip);
            StockApplication.getInstance().getMarketService().pushItem(account);
            Navigator.postToTrade();
            dismiss();
        }
    }

    @Override
    public void showCodeMismatch() {
        if (isShowing()) {
            // Enabling submit lets the user correct the code; the error text stays until the code
            // field is edited.
            btnSubmit.setEnabled(true);
            txtErrorTip.setText(R.string.validate_code_not_match_tip);
        }
    }

    @Override
    public void showValidationFailed() {
        if (isShowing()) {
            btnSubmit.setEnabled(true);
            txtErrorTip.setText(R.string.validate_code_failed_tip);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back clears any stored account, so an unvalidated account is never kept.
        StockApplication.getInstance().getMarketService().pushItem("");
    }

    private void setListeners() {
        btnRequestCode.setOnClickListener(CellphoneRequestClickListener.create(this));
        btnSubmit.setOnClickListener(CellphoneSubmitClickListener.create(this));
    }

    /**
     * Validates the entered number locally; the request button is disabled only when a request is
     * actually sent, and showCodeRequestFailed or the countdown re-enables it.
     */
    final void onRequestCodeClick(View v) {
        String cellphone = txtCellphoneNumber.getText().toString();
        // Empty input shows the field's hint as a tip. A non-empty value that
        // StringUtils2.isMobileNumber rejects shows the format error tip instead.
        if (TextUtils.isEmpty(cellphone)) {
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.cellphone_hint);
        } else if (!StringUtils2.isMobileNumber(cellphone)) {
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.cellphone_error_tip);
        } else {
            btnRequestCode.setEnabled(false);
            // The number sent is the one typed into the field, not the account passed to the
            // constructor; only the latter is stored on success.
            presenter.requestCode(cellphone);
        }
    }

    /**
     * Empty codes are rejected locally; otherwise submit stays disabled until showCodeMismatch or
     * showValidationFailed re-enables it.
     */
    final void onSubmitClick(View v) {
        String code = txtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            StockApplication.getInstance().getWidgetHelper().showTip(getContext(), R.string.code_empty_tip);
        } else {
            btnSubmit.setEnabled(false);
            presenter.checkCode(code);
        }
    }

    private void addCodeWatcher() {
        txtCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the error on every edit removes a stale mismatch or failure message as
                // soon as the user changes the code.
                txtErrorTip.setText("");
            }
        });
    }

    private void startCountdown() {
        // Each call restarts at 60 and builds a new timer that runs 60 * 1000 = 60000 ms in total,
        // ticking every 1000 ms.
        countdownSeconds = 60;
        btnRequestCode.setEnabled(false);
        new CountDownTimer(countdownSeconds * 1000, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The decrement comes before formatting, so the first tick shows 59, the next 58,
                // and so on.
                countdownSeconds--;
                btnRequestCode.setText(String.format(secondFormatStr, countdownSeconds));
                btnRequestCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When time runs out, the label returns to the plain request text and the button
                // becomes usable again.
                btnRequestCode.setText(R.string.request_code);
                btnRequestCode.setEnabled(true);
            }
        }.start();
    }
}
