/*
 * One step of the account-opening flow where the user sets a trade password and, unless the
 * checkbox marks both as the same, a separate asset password. Next validates the inputs in a fixed
 * order, hands them to a PasswordPresenter and shows progress. The presenter answers through
 * showNext or showSaveFailed, and each of those hides progress and clears busy. The checkbox
 * listener hides or shows the asset section and copies the trade entries into the asset fields.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.InputValidator;
import hk.com.evdavan.stock.ui.contract.AccountSaver;
import hk.com.evdavan.stock.presenter.account.PasswordPresenter;
import hk.com.evdavan.stock.view.AccountStepView;

public class AccountPasswordSetFragment extends BaseAccountStepFragment implements AccountStepView {

    @Bind(R.id.set_password_trade_text)
    TextView tradeText;

    @Bind(R.id.set_password_trade_asset_text)
    TextView tradeAssetText;

    @Bind(R.id.set_password_asset_text)
    TextView assetText;

    @Bind(R.id.trade)
    EditText etTrade;

    @Bind(R.id.trade_repeat)
    EditText etTradeRepeat;

    @Bind(R.id.asset)
    EditText etAssert;

    @Bind(R.id.asset_repeat)
    EditText etAssetRepeat;

    @Bind(R.id.password_trade_asset_equals)
    CheckBox setCheckbox;

    @Bind(R.id.password_asset_set_container)
    LinearLayout showAssetSet;

    @Bind(R.id.set_password_select_container)
    LinearLayout equalsContainer;

    private AccountSaver presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. Later calls return the cached contentView, so
        // bindings, listeners and the presenter are created once per fragment instance.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_account_passwrod_create, container, false);
            ButterKnife.bind(this, contentView);
            initHints();
            bindListeners();
            initTextHighlights();
            presenter = new PasswordPresenter(this);
        }
        return contentView;
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        // Checks stop at the first failure and show its toast. The order is: trade fields filled,
        // then trade fields equal, then the same two checks for the asset fields (only when the
        // checkbox is unchecked), and last a consecutive-digits check on the trade password alone.
        if(InputValidator.isEmptyText(etTrade) || InputValidator.isEmptyText(etTradeRepeat)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.password_set_input_trade_pwd));
        } else if(!InputValidator.isSameText(etTrade, etTradeRepeat)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.password_set_input_trade_pwd_no_equals));
        } else if(!setCheckbox.isChecked() && (InputValidator.isEmptyText(etAssert) || InputValidator.isEmptyText(etAssetRepeat))) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.password_set_input_asset_pwd));
        } else if(!setCheckbox.isChecked() && (!InputValidator.isSameText(etAssert, etAssetRepeat))) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.password_set_input_asset_pwd_no_equals));
        } else if(InputValidator.isConsecutiveDigits(etTrade.getText().toString())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.password_set_input_number_add_alpha));
        } else {
            // The third argument passes the checkbox state. When it is checked, etAssert holds the
            // text copied from etTrade at the moment the box was checked.
            presenter.save(etTrade.getText().toString(), etAssert.getText().toString(), setCheckbox.isChecked());
            listener.showProgress();
            // Set while the save is in progress. showNext or showSaveFailed clears it again when the
            // presenter answers.
            busy = true;
        }
    }

    @Override
    public void showNext() {
        listener.hideProgress();
        busy = false;
        listener.nextStep();
    }

    @Override
    public void showSaveFailed(String title) {
        listener.hideProgress();
        busy = false;
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), title);
    }

    /**
     * Each hint in the layout is a format string with two placeholders. The first is filled with
     * the empty string resource or the repeat label, the second with the trade or asset label.
     */
    private void initHints() {
        etTrade.setHint(String.format(etTrade.getHint().toString(), getString(R.string.empty), getString(R.string.password_set_trade_text)));
        etTradeRepeat.setHint(String.format(etTradeRepeat.getHint().toString(), getString(R.string.password_set_repeat),getString(R.string.password_set_trade_text)));
        etAssert.setHint(String.format(etAssert.getHint().toString(), getString(R.string.empty), getString(R.string.password_set_asset_text)));
        etAssetRepeat.setHint(String.format(etAssetRepeat.getHint().toString(), getString(R.string.password_set_repeat),getString(R.string.password_set_asset_text)));
    }

    /**
     * Colours fixed character ranges yellow, so the ranges are tied to the current text of these
     * strings. setSpan throws if a text is shorter than its end index.
     */
    private void initTextHighlights() {
        highlightText(tradeText, 5, 9);
        highlightText(tradeAssetText, 2, 6);
        highlightText(assetText, 5, 9);
    }

    private void highlightText(TextView tx, int start, int stop) {
        String text = tx.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int color = ContextCompat.getColor(getContext(), R.color.yellow);
        // The span runs from start up to but not including stop, so (5, 9) colours four
        // characters, indices 5 through 8.
        style.setSpan(new ForegroundColorSpan(color), start, stop, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if(tx == tradeAssetText) {
            // tradeAssetText gets a second span after skipping one character: with (2, 6) the
            // first span colours 2 to 5 and this one colours 7 to 10.
            style.setSpan(new ForegroundColorSpan(color), stop + 1, stop + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tx.setText(style);
    }

    private void bindListeners() {
        setCheckbox.setOnCheckedChangeListener(this::onEqualsCheckedChanged);

        equalsContainer.setOnClickListener(this::toggleEquals);
    }

    /**
     * Reads the checkbox directly rather than isChecked, which holds the same value. Unchecking
     * only shows the asset section again and leaves the copied text in place.
     */
    final void onEqualsCheckedChanged(CompoundButton v, boolean isChecked) {
        showAssetSet.setVisibility(setCheckbox.isChecked() ? View.GONE : View.VISIBLE);
        if(setCheckbox.isChecked()) {
            etAssert.setText(etTrade.getText().toString());
            etAssetRepeat.setText(etTradeRepeat.getText().toString());
        }
    }

    final void toggleEquals(View v) {
        // Flipping the checkbox fires its change listener, so tapping the container behaves like
        // tapping the box.
        setCheckbox.setChecked(!setCheckbox.isChecked());
    }
}
