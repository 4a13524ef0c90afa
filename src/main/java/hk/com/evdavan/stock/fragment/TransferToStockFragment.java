/*
 * Lets the user move money from the linked bank account into the stock account. onCreateView binds
 * the views, loads four string arrays of per-bank help data, sets a two-decimal amount filter,
 * wires submit and asks the presenter for transfer info. The showBank callback shows the bank and
 * decides whether a bank password is needed. When the bank number is in the help list, it also
 * shows that bank's help document and call link. Submitting sends a BANK_TO_STOCK request, and
 * showBankMessage reports the result and clears the inputs.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.data.model.BankCollection;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.ui.contract.TransferActions;
import hk.com.evdavan.stock.presenter.account.TransferPresenter;
import hk.com.evdavan.stock.view.BankListView;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.numeric.DecimalInputFilter;

import java.util.Arrays;
import java.util.List;

/**
 * Transfer delegate from bank to stock
 */
public class TransferToStockFragment extends StatsFragment implements BankListView {

    @Bind(R.id.submit)
    Button btnSubmit;
    @Bind(R.id.bank_name)
    TextView txtBankName;
    @Bind(R.id.transfer_count)
    EditText txtTransferCount;
    @Bind(R.id.password)
    EditText txtPassword;
    @Bind(R.id.txt_document)
    TextView txtDocument;
    @Bind(R.id.txt_help_call)
    TextView txtHelpCall;
    @Bind(R.id.password_container)
    LinearLayout passwordContainer;

    private TransferActions transferPresenter;
    /**
     * Copied from the last bank passed to showBank; it is false before any bank arrives.
     */
    private boolean requirePassword;
    /**
     * The four lists are parallel: index i of bankNos selects the document, call label and call
     * number at the same index in the other three.
     */
    private List<String> bankNos;
    private List<String> helpDocuments;
    private List<String> helpCallNumbers;
    private List<String> helpCallLabels;


    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_transfer_to_stock, container, false);
        ButterKnife.bind(this, view);
        // Arrays.asList wraps each resource array in a fixed-size list; the lists are only read
        // afterwards.
        bankNos = Arrays.asList(
                getContext().getResources().getStringArray(R.array.bank_no_for_help_document)
        );
        helpDocuments = Arrays.asList(
                getContext().getResources().getStringArray(R.array.transfer_help_documents)
        );
        helpCallNumbers = Arrays.asList(getContext().getResources().getStringArray(R.array.calls));
        helpCallLabels = Arrays.asList(
                getContext().getResources().getStringArray(R.array.help_calls)
        );
        transferPresenter = new TransferPresenter(this);
        setupAmountFilter();
        bindSubmit();
        transferPresenter.loadTransferInfo();
        return view;
    }

    @Override
    public void showBank(BankCollection.Bank bank) {
        txtBankName.setText(StringUtils2.joinWithSpace(bank.getAccount(), bank.getName()));
        requirePassword = bank.isRequirePassword();
        // Hiding the container when no password is needed matches the requirePassword check in
        // onSubmitClicked.
        passwordContainer.setVisibility(bank.isRequirePassword() ? View.VISIBLE : View.GONE);
        int length = bankNos.size();
        // Stops at the first bank number that matches. With no match, the help views keep whatever
        // text and visibility they already had.
        for (int i = 0; i < length; i++) {
            // Each of the other three arrays must be at least as long as bankNos, or the get calls
            // below throw when a late index matches.
            if (bank.getNo().equals(bankNos.get(i))) {
                txtDocument.setText(helpDocuments.get(i));
                txtDocument.setVisibility(View.VISIBLE);
                txtHelpCall.setText(helpCallLabels.get(i));
                txtHelpCall.setVisibility(View.VISIBLE);
                String callNum = helpCallNumbers.get(i);
                // callNum is a new local for each match, so the listener keeps the number from
                // this index; for i = 1 it passes helpCallNumbers.get(1) to the call dialog.
                txtHelpCall.setOnClickListener(v -> callBankService(callNum, v));
                break;
            }
        }
        btnSubmit.setEnabled(true);
    }

    final void callBankService(String num, View v) {
        // Shows a dialog with the bank's service number before any call is made.
        DialogUtils.showCallNumberDialog(getContext(), R.string.call_bank_service, num);
    }

    @Override
    public void showBankMessage(String message) {
        // Reads the amount before showTransferResult clears the field, so the text shows the
        // amount just sent.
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

    private void setupAmountFilter() {
        txtTransferCount.setFilters(DecimalInputFilter.createFilters(2));
    }

    private void bindSubmit() {
        btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * The amount is checked first. The password is checked only when the current bank requires
     * one; otherwise an empty password is passed through to the request.
     */
    private void onSubmitClicked(View v) {
        String count = txtTransferCount.getText().toString();
        if (TextUtils.isEmpty(count)) {
            StockApplication.getInstance().getWidgetHelper().showMessage(
                    getContext(),
                    R.string.transfer_account_empty_tip
            );
        } else {
            String password = txtPassword.getText().toString();
            if (requirePassword && TextUtils.isEmpty(password)) {
                StockApplication.getInstance().getWidgetHelper().showMessage(getContext(),
                        R.string.transfer_bank_password_empty_tip
                );
            } else {
                ViewInflater.hideSoftInput(getActivity().getCurrentFocus());
                double amount = Double.parseDouble(count);
                // The button stays disabled until showTransferResult re-enables it, which blocks a
                // repeat submission.
                btnSubmit.setEnabled(false);
                transferPresenter.submitTransfer(
                        TransferCollection.Direction.BANK_TO_STOCK,
                        password,
                        amount
                );
            }
        }
    }

    private void showTransferResult(String message) {
        // Clears both inputs and re-enables submit; unlike the stock-to-bank screen, it does not
        // reload transfer info.
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), message);
        btnSubmit.setEnabled(true);
        txtTransferCount.setText("");
        txtPassword.setText("");
    }
}
