/*
 * Lets a user change the trading password: it checks three input fields locally, then sends the
 * current and new password to the authorization service. onCreateView binds the views first, then
 * wires the toolbar, the watchers and the submit listener, all of which need bound fields. Any
 * edit or focus change in a password field clears the error line. submitPasswordChange disables
 * the submit button for the request, and the callbacks enable it again. On success the stored
 * token is cleared and the app reopens the main screen in a new task.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.AuthorizationService;
import hk.com.evdavan.stock.data.cache.AuthorizationCache;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;

public class TradeChangePasswordFragment extends StatsFragment {
    @Bind(R.id.toolbar_main) StockToolbar toolbar;
    @Bind(R.id.error_tip) TextView txtErrorTip;
    @Bind(R.id.current_password) EditText txtCurrentPassword;
    @Bind(R.id.new_password) EditText txtNewPassword;
    @Bind(R.id.confirm_new_password) EditText tatConfirmNewPassword;
    @Bind(R.id.submit) Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trade_change_password, container, false);
        ButterKnife.bind(this, root);
        initToolbar();
        initTextWatchers();
        initSubmitListener();
        return root;
    }

    private void initToolbar() {
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigation(StockToolbar.NavigationType.BACK, context.getString(R.string.change_password));
    }

    private void initTextWatchers() {
        // Sets the activity window's soft-input handling through ViewInflater. getActivity is used
        // without a null check, so the fragment must be attached when this runs.
        ViewInflater.setAdjustResizeInput(getActivity().getWindow());
        // One watcher is shared by all three fields, so typing in any of them removes a stale
        // error message.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                txtErrorTip.setText("");
            }
        };
        txtCurrentPassword.addTextChangedListener(textWatcher);
        txtNewPassword.addTextChangedListener(textWatcher);
        tatConfirmNewPassword.addTextChangedListener(textWatcher);
        View.OnFocusChangeListener onFocusChangeListener = this::onPasswordFocusChanged;
        txtCurrentPassword.setOnFocusChangeListener(onFocusChangeListener);
        txtNewPassword.setOnFocusChangeListener(onFocusChangeListener);
        tatConfirmNewPassword.setOnFocusChangeListener(onFocusChangeListener);
    }

    final void onPasswordFocusChanged(View v, boolean hasFocus) {
        txtErrorTip.setText("");
    }

    private void initSubmitListener() {
        btnSubmit.setOnClickListener(this::submitPasswordChange);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty current, empty new,
     * new differing from the confirmation, then new equal to current. For example, current abc,
     * new abc and confirm abd stops at the mismatch message, while confirm abc reaches the
     * same-password message.
     */
    final void submitPasswordChange(View v) {
        String currentPassword = this.txtCurrentPassword.getText().toString();
        String newPassword = this.txtNewPassword.getText().toString();
        String confirmPassword = this.tatConfirmNewPassword.getText().toString();

        if (TextUtils.isEmpty(currentPassword)) {
            this.txtErrorTip.setText(R.string.empty_current_password);
        } else if (TextUtils.isEmpty(newPassword)) {
            this.txtErrorTip.setText(R.string.empty_new_password);
        } else if (!newPassword.equals(confirmPassword)) {
            this.txtErrorTip.setText(R.string.error_confirm_new_password);
        } else if (currentPassword.equals(newPassword)) {
            this.txtErrorTip.setText(R.string.same_password_with_old);
        } else {
            // Disabling the button keeps a second tap from sending another request while this one
            // is pending.
            this.btnSubmit.setEnabled(false);

            AuthorizationService service = StockApplication.getInstance().getServiceRegistry().getAuthorizationService();
            final AuthorizationCache helper = StockApplication.getInstance().getMarketService();

            service.changePassword(
                    helper.load(), currentPassword, newPassword
            ).enqueue(new ResponseCallback<ActionResult>(R.string.change_password, true, getContext()) {
                @Override
                public void onSuccess(ActionResult body, int code) {
                    // The button is re-enabled and the token cleared even if the fragment has left
                    // its activity. Only the message and the navigation need the activity.
                    btnSubmit.setEnabled(true);
                    helper.setToken("");
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    StockApplication.getInstance().getWidgetHelper().showMessage(
                            activity, R.string.change_password_success
                    );
                    // Opens the main screen in a new task and then closes this activity with a
                    // slide.
                    Navigator.openMainNewTask(activity);
                    Navigator.closeWithSlide(activity);
                }

                @Override
                public void onError(String error, int code) {
                    // When the fragment is detached nothing is done, so the button stays disabled.
                    // A 403 code is reported with the wrong-original-password message, and any
                    // other code with the error text from the callback.
                    if (getActivity() != null) {
                        btnSubmit.setEnabled(true);
                        if (code == 403) {
                            StockApplication.getInstance().getWidgetHelper().showMessage(getActivity(), R.string.error_origin_password);
                        } else {
                            StockApplication.getInstance().getWidgetHelper().showMessage(getActivity(), error);
                        }
                    }
                }
            });
        }
    }
}
