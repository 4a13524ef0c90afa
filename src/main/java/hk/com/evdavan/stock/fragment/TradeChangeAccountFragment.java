/*
 * A screen for choosing one shareholder account for each of the SH and SZ markets. On view
 * creation the presenter loads the accounts, and showAccountList fills both spinners and
 * preselects the chosen entry. An empty list is replaced by a single disabled placeholder.
 * Submitting disables the button, maps the placeholder to an empty string and passes both choices
 * to the presenter. The presenter's callbacks then show a success toast and close the screen, or
 * show an error or message.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.model.AccountCollection;
import hk.com.evdavan.stock.ui.contract.ShareHolderView;
import hk.com.evdavan.stock.presenter.account.ShareHolderPresenter;
import hk.com.evdavan.stock.view.AccountListView;
import hk.com.evdavan.stock.widget.StockToolbar;

import java.util.Collections;
import java.util.List;

public class TradeChangeAccountFragment extends StatsFragment implements AccountListView {
    @Bind(R.id.toolbar_main) StockToolbar toolbar;
    @Bind(R.id.sh_share_holder_list) Spinner shShareHolderList;
    @Bind(R.id.sz_share_holder_list) Spinner szShareHolderList;
    @Bind(R.id.error_tip) TextView txtErrorTip;

    @Bind(R.id.submit) Button btnSubmit;

    @BindString(R.string.share_holder_account_disable)
    String stringShareHolderAccountDisable;

    /**
     * Created in onCreateView before loadAccounts, which calls back into the methods below.
     */
    private ShareHolderView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_change_account, container, false);
        ButterKnife.bind(this, view);

        presenter = new ShareHolderPresenter(this);

        initToolbar();
        initSubmitButton();

        presenter.loadAccounts();

        return view;
    }

    @Override
    public void showAccountList(AccountCollection accountCollection) {
        // A successful load clears any earlier error and re-enables submit.
        txtErrorTip.setText("");
        btnSubmit.setEnabled(true);

        bindAccountSpinner(accountCollection.getShStockAccounts(),
                accountCollection.getShStockAccountChosen(), shShareHolderList);
        bindAccountSpinner(accountCollection.getSzStockAccounts(),
                accountCollection.getSzStockAccountChosen(), szShareHolderList);
    }

    @Override
    public void showAccountError(String errorText) {
        // Leaves the button state as it is; unlike showAccountMessage, this does not re-enable
        // submit.
        txtErrorTip.setText(errorText);
    }

    @Override
    public void showAccounts() {
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.change_share_holder_success);
        Navigator.closeWithSlide(getActivity());
    }

    @Override
    public void showAccountMessage(String message) {
        // Re-enables submit after submitAccounts disabled it, so the user can try again.
        btnSubmit.setEnabled(true);
        txtErrorTip.setText(message);
    }

    private void initToolbar() {
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigation(StockToolbar.NavigationType.BACK, context.getString(R.string.change_share_holder_account));
    }

    private void initSubmitButton() {
        btnSubmit.setOnClickListener(this::submitAccounts);
    }

    final void submitAccounts(@SuppressWarnings("unused") View view) {
        // Disabled until a presenter callback re-enables it, which blocks repeated submits.
        btnSubmit.setEnabled(false);
        txtErrorTip.setText("");

        String shAccount = getSelectedAccount(shShareHolderList);
        String szAccount = getSelectedAccount(szShareHolderList);
        presenter.changeAccount(shAccount, szAccount);
    }

    private String getSelectedAccount(Spinner spinner) {
        String account = spinner.getSelectedItem().toString();
        // The placeholder label stands for "no account" and is sent as an empty string.
        return stringShareHolderAccountDisable.equals(account)? "" : account;
    }

    private void bindAccountSpinner(List<String> accounts, String username,
                                    Spinner spinner) {
        // An empty list becomes a one-item placeholder list and the spinner is disabled, so
        // getSelectedAccount always has an item to read.
        if (CollectionUtils.isEmpty(accounts)) {
            accounts = Collections.singletonList(stringShareHolderAccountDisable);
            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.view_spinner_checked_item, accounts);

        adapter.setDropDownViewResource(R.layout.view_spinner_item);
        spinner.setAdapter(adapter);

        // When the chosen account is not in the list (index -1), the spinner keeps its default
        // selection.
        int i = accounts.indexOf(username);
        if (i >= 0) {
            spinner.setSelection(i);
        }
    }
}
