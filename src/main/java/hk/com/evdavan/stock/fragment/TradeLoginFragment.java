/*
 * Signs a user in to trading: it validates the account and password fields, sends them to the
 * login service and handles the reply. onCreateView binds the views, creates the request throttle,
 * fills a saved account and wires the listeners. A submit click, the keyboard's done action and
 * the enter key all lead to attemptLogin. A successful login records the account, shows a message
 * and posts navigation to the trade screen, while a 203 reply asks for phone validation instead.
 * After a non-203 success or a non-403 error, fetchBulletin loads the announcement and shows it
 * only if that exact content was not shown before.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.ResponseBody;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.RequestThrottle;
import hk.com.evdavan.stock.analytics.ResponseBodyReader;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.util.Md5Utils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.cache.AnnouncementHistoryCache;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

public class TradeLoginFragment extends StatsFragment implements ViewStateListener {
    @Bind(R.id.txt_debug_tip)
    TextView txtDebugTip;
    @Bind(R.id.account)
    EditText txtAccount;
    @Bind(R.id.btn_logo)
    ImageView btnLogo;
    @Bind(R.id.password)
    EditText txtPassword;
    @Bind(R.id.error_tip)
    TextView txtErrorTip;
    @Bind(R.id.submit)
    Button btnSubmit;
    @Bind(R.id.forget_password)
    TextView btnForgetPassword;

    private RequestThrottle throttle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trade_login, container, false);
        ButterKnife.bind(this, root);

        // One throttle exists per created view. onLogoClick asks it on every tap whether to show
        // the notice dialog.
        this.throttle = new RequestThrottle();

        fillSavedAccount();

        initTextWatchers();
        initClickListeners();
        initLogoListener();

        return root;
    }

    @Override
    public void onShow() {
        // Refills the account each time the page is shown, so a saved account appears even if it
        // was stored after the view was created.
        this.fillSavedAccount();
        AnalyticsHelper.trackEvent(this.getContext(), AnalyticsHelper.EventType.PAGE, "login_tab_login");
    }

    @Override
    public void onHide() {
        // getActivity is null once the fragment is detached, so the keyboard is hidden only while
        // it is attached.
        if (this.getActivity() != null) {
            ViewInflater.hideSoftInput(this.getActivity().getCurrentFocus());
        }
    }

    public void attemptLogin() {
        // Reset errors.
        this.txtErrorTip.setText("");

        // Store values at the time of the login attempt.
        String account = this.txtAccount.getText().toString();
        String password = this.txtPassword.getText().toString();

        // Only the first missing value is reported. The button is disabled and the request sent
        // only when both values are present, so an empty password never reaches the server.
        if (TextUtils.isEmpty(account)) {
            this.txtErrorTip.setText(R.string.empty_account);
        } else if (TextUtils.isEmpty(password)) {
            this.txtErrorTip.setText(R.string.empty_password);
        } else {
            this.btnSubmit.setEnabled(false);
            this.login(account, password);
            AnalyticsHelper.trackEvent(this.getContext(), AnalyticsHelper.EventType.CLICK, "login_login");
        }
    }

    private void initLogoListener() {
        this.btnLogo.setOnClickListener(this::onLogoClick);
    }

    final void onLogoClick(View v) {
        if (this.throttle.tick()) {
            DialogUtils.showNoticeDialog(this.getActivity());
        }
    }

    private void login(final String account, String password) {
        // The credentials travel as the header value that StringUtils2.basicAuthHeader builds from
        // the account and password, not as separate fields.
        String base64Basic = StringUtils2.basicAuthHeader(account, password);

        StockApplication.getInstance().getServiceRegistry().getLoginService().login(
                base64Basic,
                !StockApplication.getInstance().getMarketService().containsAccount(account),
                AppInfoUtils.getDeviceId(getContext()), "ANDROID"
        ).enqueue(new ResponseCallback<ActionResult>(R.string.login, true, getContext()) {
            @Override
            public void onSuccess(ActionResult message, int code) {
                Context context = getContext();
                // A null context means the fragment is detached. The whole reply is then ignored
                // and the button is not re-enabled.
                if (context != null) {
                    btnSubmit.setEnabled(true);
                    AnalyticsHelper.trackAction(context, "login", true);

                    // A 203 reply shows the phone validation dialog for the account and skips
                    // saving the account, the navigation and the bulletin.
                    if (code == 203) {
                        DialogUtils.showCellphoneValidate(context, account);
                    } else {
                        DialogUtils.checkScreenWidth(context);

                        StockApplication.getInstance().getMarketService().pushItem(account);

                        ViewInflater.hideSoftInput(txtPassword);

                        StockApplication.getInstance().getWidgetHelper().showMessage(context, R.string.login_success);
                        Navigator.postToTrade();

                        fetchBulletin(context);
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                Context context = getContext();
                if (context != null) {
                    btnSubmit.setEnabled(true);
                    AnalyticsHelper.trackAction(getContext(), "login", false);

                    // A 403 reply gets the wrong-password text. Any other error shows the
                    // callback's message in the error line.
                    if (code == 403) {
                        txtErrorTip.setText(R.string.wrong_password);
                    } else {
                        txtErrorTip.setText(error);
                        // 登陆失败 获取公告
                        fetchBulletin(getActivity());
                    }
                }
            }
        });
    }

    private void fillSavedAccount() {
        // txtAccount is null until ButterKnife.bind runs in onCreateView, so a call from onShow
        // before then does nothing.
        if (this.txtAccount != null) {
            String account = StockApplication.getInstance().getMarketService().load();

            if (!TextUtils.isEmpty(account)) {
                this.txtAccount.setText(account);
                // With the account already filled, focus goes to the password so the user types
                // only that.
                this.txtPassword.requestFocus();
            }
        }
    }

    private void initTextWatchers() {
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                txtErrorTip.setText("");
            }
        };
        txtAccount.addTextChangedListener(textWatcher);
        txtPassword.addTextChangedListener(textWatcher);

        View.OnFocusChangeListener onFocusChangeListener = this::onAccountFocusChanged;
        txtAccount.setOnFocusChangeListener(onFocusChangeListener);
        txtPassword.setOnFocusChangeListener(onFocusChangeListener);

        // Both the editor action and the enter key end in attemptLogin, so the keyboard can submit
        // without the button.
        txtPassword.setOnEditorActionListener(this::onEditorAction);
        txtPassword.setOnKeyListener(this::onKeyPressed);
    }

    final void onAccountFocusChanged(View v, boolean hasFocus) {
        this.txtErrorTip.setText("");
    }

    final boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            this.attemptLogin();
        }
        // Returns true for every action, so actions other than done are consumed as well and do
        // nothing.
        return true;
    }

    final boolean onKeyPressed(View v, int keyCode, KeyEvent event) {
        // Reports the key as handled only when it was an enter press that started a login. Other
        // keys pass through.
        boolean result = false;
        if (ViewInflater.isEnterKeyDown(keyCode, event)) {
            this.attemptLogin();
            result = true;
        }
        return result;
    }

    final void onSubmitClick(View v) {
        this.attemptLogin();
    }

    private void initClickListeners() {
        this.btnSubmit.setOnClickListener(this::onSubmitClick);
        this.btnForgetPassword.setOnClickListener(this::onForgetPasswordClick);
    }

    private void onForgetPasswordClick(View v) {
        DialogUtils.showMessage(this.getContext(), R.string.forget_password_tip);
        AnalyticsHelper.trackEvent(this.getContext(), AnalyticsHelper.EventType.CLICK, "login_forget_password");
    }

    private void fetchBulletin(final Context context) {
        StockApplication.getInstance().getServiceRegistry().getTradeService().getBulletinAnnouncement()
                .enqueue(new ResponseCallback<ResponseBody>(context) {
            @Override
            public void onSuccess(ResponseBody body, int code) {
                String content = ResponseBodyReader.readBodyAsString(body);
                // The MD5 of the text is the key, so identical content maps to the same entry. A
                // bulletin already recorded is not shown again, while any change to its text
                // yields a new key and a new dialog.
                String key = Md5Utils.md5Text(content);
                AnnouncementHistoryCache cacheService = StockApplication.getInstance().getCacheService();
                if (!cacheService.containsItem(key)) {
                    // 记录
                    cacheService.pushItem(key);
                    DialogUtils.showMessageDialog(context, content);
                }
            }
        });
    }
}
