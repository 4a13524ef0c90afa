/*
 * Lets the user move cash from the stock account to the linked bank account. onCreateView binds
 * the views, adds a two-decimal amount filter, wires the submit button and asks the transfer
 * presenter for transfer info. The presenter's showBank callback fills in the bank name and starts
 * an asset load, and its showAsset callback puts the available cash into the amount hint.
 * Submitting checks the amount and password, disables the button and sends a STOCK_TO_BANK
 * request. showBankMessage then reports the outcome, clears the inputs, re-enables the button and
 * reloads the transfer info.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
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
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.BankCollection;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.ui.contract.AssetLoader;
import hk.com.evdavan.stock.ui.contract.TransferActions;
import hk.com.evdavan.stock.presenter.account.AssetPresenter;
import hk.com.evdavan.stock.presenter.account.TransferPresenter;
import hk.com.evdavan.stock.view.AssetView;
import hk.com.evdavan.stock.view.BankListView;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.numeric.DecimalInputFilter;

/**
 * Transfer delegate from stock to bank
 */
public class TransferToBankFragment extends StatsFragment implements AssetView, BankListView {

    @Bind(R.id.bank_name)
    TextView txtBankName;
    @Bind(R.id.transfer_count)
    EditText txtTransferCount;
    @Bind(R.id.password)
    EditText txtPassword;
    @Bind(R.id.submit)
    Button btnSubmit;

    /**
     * Drives bank info loading and transfer submission; it is created in onCreateView with this
     * fragment as its view.
     */
    private TransferActions transferPresenter;
    /**
     * Loads the asset figures after showBank; its callbacks land in showAsset and showPosition.
     */
    private AssetLoader bankPresenter;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_transfer_to_bank, container, false);
        ButterKnife.bind(this, view);

        transferPresenter = new TransferPresenter(this);
        bankPresenter = new AssetPresenter(this);

        setupAmountFilter();
        bindSubmit();

        // Starts the chain showBank, then loadAsset, then showAsset, which fills the hint and
        // enables submit.
        transferPresenter.loadTransferInfo();

        return view;
    }

    @Override
    public void showBank(BankCollection.Bank bank) {
        txtBankName.setText(StringUtils2.joinWithSpace(bank.getAccount(), bank.getName()));
        bankPresenter.loadAsset();
    }

    @Override
    public void showBankMessage(String message) {
        // Reads the amount field before showTransferResult clears it, so the message shows the
        // amount just sent, formatted with two digits, next to the presenter's message.
        String msg = String.format(
                getString(R.string.transfer_success),
                NumberUtils.formatDigits(2, txtTransferCount.getText().toString()),
                message
        );
        showTransferResult(msg);
    }

    @Override
    public void showBanks() {
        btnSubmit.setEnabled(true);
    }

    @Override
    public void showAsset(Asset asset) {
        // The callback can arrive after the fragment is detached, and getString needs an attached
        // context, so in that case the hint and button are left as they are.
        if (null != getActivity()) {
            String message = getString(R.string.available_cashes_hint_format);
            txtTransferCount.setHint(String.format(message, asset.getAvailableCashes()));
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void showPosition(AssetPosition assetPosition) {
        // ignore
    }

    @Override
    public void stopRefreshing() {
        // ignore
    }

    private void setupAmountFilter() {
        // Limits the amount to two decimal places, the same precision used when the amount is
        // echoed back in the result text.
        txtTransferCount.setFilters(DecimalInputFilter.createFilters(2));
    }

    private void bindSubmit() {
        btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * Validates in order: empty amount first, then empty password, each with its own tip. The
     * request is sent only when both are filled.
     */
    final void onSubmitClicked(View v) {
        String count = txtTransferCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            StockApplication.getInstance().getWidgetHelper().showMessage(
                    getContext(),
                    R.string.transfer_account_empty_tip
            );
        } else {
            String password = txtPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                StockApplication.getInstance().getWidgetHelper().showMessage(
                        getContext(),
                        R.string.transfer_password_empty_tip
                );
            } else {
                ViewInflater.hideSoftInput(getActivity().getCurrentFocus());
                // The text is sent as a double amount, e.g. "250.75" becomes 250.75.
                double amount = Double.parseDouble(count);
                // The button stays disabled until a result arrives, so a second tap cannot send
                // the same transfer twice; showTransferResult turns it back on.
                btnSubmit.setEnabled(false);
                transferPresenter.submitTransfer(
                        TransferCollection.Direction.STOCK_TO_BANK,
                        password,
                        amount
                );
            }
        }
    }

    private void showTransferResult(String message) {
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), message);
        btnSubmit.setEnabled(true);
        txtTransferCount.setText("");
        txtPassword.setText("");
        // Reloading brings showBank and then showAsset again, which refreshes the available-cash
        // hint after the transfer.
        transferPresenter.loadTransferInfo();
    }

}
