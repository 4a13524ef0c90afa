/*
 * Drives one account step in which the user confirms the bank chosen earlier, enters its card
 * number and password, and agrees to its deposit protocol. Each time the step becomes visible, it
 * refetches the bank list, swaps in the record matching the stored bank code, redraws the form and
 * fetches the protocol name. Tapping the title shows the protocol text. Next validates the form
 * and binds the card, then either moves on or, for a modified account, first records a third-party
 * deposit status. The inherited busy flag is raised while a request is in flight and cleared by
 * its reply.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.InputValidator;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.ui.contract.ProgressView;
import hk.com.evdavan.stock.ui.contract.Refreshable;
import hk.com.evdavan.stock.ui.contract.ValueView;
import hk.com.evdavan.stock.presenter.account.BankDepositPresenter;
import hk.com.evdavan.stock.presenter.account.BankListPresenter;
import hk.com.evdavan.stock.presenter.account.ProtocolPresenter;
import hk.com.evdavan.stock.presenter.account.RejectStatusPresenterImpl;
import hk.com.evdavan.stock.view.BankView;
import hk.com.evdavan.stock.view.ProtocolView;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.widget.GroupingTextWatcher;

import java.util.List;

/**
 * Account step where the user enters card number and password for the chosen bank and agrees to
 * the deposit protocol; busy marks a request in flight so taps are ignored until a reply.
 */
public class BindBankCardFragment extends BaseAccountStepFragment implements BankView, ProtocolView {

    @Bind(R.id.bind_bank_card_no)
    EditText etCardNo;
    @Bind(R.id.bind_bank_card_pwd)
    EditText etCardPwd;
    @Bind(R.id.bind_bank_card_repeat_pwd)
    EditText etRepeatCardPwd;
    @Bind(R.id.bank_bind_image)
    ImageView bankImage;
    @Bind(R.id.bind_bank_card_no_container)
    LinearLayout cardNoContainer;
    @Bind(R.id.bind_bank_password_container)
    LinearLayout passwordContainer;
    @Bind(R.id.bind_bank_repeat_password_container)
    LinearLayout repeatPasswordContainer;
    @Bind(R.id.bind_bank_card_no_desc)
    TextView cardNoDesc;
    @Bind(R.id.bind_bank_password_desc)
    TextView passwordDesc;
    @Bind(R.id.bind_bank_card_repeat_pwd_desc)
    TextView repeatPwdDesc;
    @Bind(R.id.bind_bank_card_password_desc)
    TextView noAndPasswordDesc;
    @Bind(R.id.band_bank_protocol_title)
    TextView protocolTitle;
    @Bind(R.id.bind_bank_read_agree_id)
    CheckBox checkBox;

    /**
     * Created once in onCreateView with a ProtocolPresenter attached; serves findProtocol,
     * loadProtocolContent and bindCard.
     */
    private ProgressView bindPresenter;
    /**
     * Holds the BankListPresenter, whose refresh answers through showBanks; it is built on first
     * visibility and reused afterwards.
     */
    private Refreshable protocolPresenter;
    /**
     * Sets the reject status for modified accounts; its callback either moves the flow on or shows
     * the error.
     */
    private ValueView thirdDepositPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView survives between onCreateView calls, so inflation, binding, listeners and
        // presenters are set up only once, and later calls return the same view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_bind_bank_card, container, false);
            ButterKnife.bind(this, contentView);
            bindListeners();
            bindPresenter = new BankDepositPresenter(this, new ProtocolPresenter(this));
            thirdDepositPresenter = new RejectStatusPresenterImpl(this, new ValueView.ValueCallback() {
                @Override
                public void onStatusSet() {
                    // Once the third-party deposit status is set the flow goes to Step.SEVEN;
                    // a failure only shows the returned text.
                    listener.hideProgress();
                    listener.goToStep(Step.SEVEN);
                }

                @Override
                public void onStatusFailed(String value) {
                    // On failure the step stays where it is and the returned text is shown as the
                    // message.
                    listener.hideProgress();
                    StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), value);
                }
            });
        }
        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);
        if (protocolPresenter == null) {
            protocolPresenter = new BankListPresenter(this);
        }
        // Every visibility refetches the bank list, and a match in showBanks redraws the form,
        // which clears any card number and passwords already typed.
        listener.showProgress();
        // The default title stays until showProtocol supplies the contract name.
        protocolTitle.setText(R.string.bind_bank_three_protocol);
        protocolPresenter.refresh();
    }

    private void onBindSucceeded() {
        updateBankView();
        listener.showProgress();
        bindPresenter.findProtocol();
        // busy stays set until showProtocol or showMessage answers the lookup, so title taps are
        // ignored meanwhile.
        busy = true;
    }

    @Override
    public void showBanks(List<BankDepositoryCollection.BankDepository> list) {
        listener.hideProgress();
        // Matches on bank code only. The server entry replaces the stored one but carries over the
        // stored telephone-bank flag. If no entry matches, only the progress indicator is hidden
        // and the form is not redrawn.
        String bankCode = getAccountData().getBankDepository().getBankCode();
        for (BankDepositoryCollection.BankDepository depository : list) {
            if (bankCode.equals(depository.getBankCode())) {
                depository.setTelephoneBank(getAccountData().getBankDepository().isTelephoneBank());
                getAccountData().setBankDepository(depository);
                onBindSucceeded();
                break;
            }
        }
    }

    @Override
    public void showProtocol(ProtocolInfoCollection.ProtocolInfo protocolInfo) {
        protocolTitle.setText(protocolInfo.getEContractName());
        listener.hideProgress();
        busy = false;
    }

    @Override
    public void showProtocolUrls(String title, String url) {
        listener.hideProgress();
        // busy is cleared only when the dialog's confirm callback runs, so title taps stay blocked
        // while the protocol is shown.
        DialogUtils.showProtocolDetail(getContext(), title, url, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                busy = false;
            }
        });
    }

    @Override
    public void showAgreement() {
        busy = false;
        // A modified account first records the need_third_deposit status and moves on from the
        // callback set up in onCreateView; any other account goes straight to the next step.
        if (getAccountData().isModify()) {
            listener.showProgress();
            thirdDepositPresenter.setRejectStatus("need_third_deposit");
        } else {
            listener.nextStep();
        }
    }

    /**
     * Any failure reply clears busy and the progress indicator, so the user can retry.
     */
    @Override
    public void showMessage(String message) {
        busy = false;
        listener.hideProgress();
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), message);
    }

    private void updateBankView() {
        etCardNo.getText().clear();
        etCardPwd.getText().clear();
        etRepeatCardPwd.getText().clear();
        BankDepositoryCollection.BankDepository bankDepository = createAccountData.getBankDepository();
        // Banks with a bundled icon keyed by bank code use it. Others load the server image, with
        // the first character of its path dropped before it is appended; the image is resized to
        // 500 by 121 pixels and center-cropped.
        if (ApiHelper.bankIcons.containsKey(bankDepository.getBankCode())) {
            bankImage.setImageResource(ApiHelper.bankIcons.get(bankDepository.getBankCode()));
        } else {
            // Banks without a bundled icon load their logo from the server
            String smallImage = "https://kh.broker.example/thirdFap/";
            smallImage = smallImage.concat(bankDepository.getSmallImage().substring(1));
            Picasso.with(getContext()).load(smallImage).resize(500, 121).centerCrop().into(bankImage);
        }
        // A null flag counts as NEED, so the fields show unless the server says otherwise;
        // onNextButtonClick uses the same rule.
        cardNoContainer.setVisibility(bankDepository.getIsCard() == BankDepositoryCollection.CardType.NEED || bankDepository.getIsCard() == null ? View.VISIBLE : View.GONE);
        passwordContainer.setVisibility(bankDepository.getNeedPassword() == BankDepositoryCollection.PwdType.NEED || bankDepository.getNeedPassword() == null ? View.VISIBLE : View.GONE);
        repeatPasswordContainer.setVisibility(bankDepository.getNeedPassword() == BankDepositoryCollection.PwdType.NEED || bankDepository.getNeedPassword() == null ? View.VISIBLE : View.GONE);
        noAndPasswordDesc.setText(bankDepository.getBrief());
    }

    private void bindListeners() {
        // The protocol title is the tap target for onSubmitClick, which loads the protocol
        // content.
        protocolTitle.setOnClickListener(this::onSubmitClick);
        etCardNo.addTextChangedListener(new GroupingTextWatcher(etCardNo));
    }

    /**
     * Taps while busy are dropped. Otherwise busy is raised until the dialog from showProtocolUrls
     * is confirmed or showMessage reports a failure.
     */
    final void onSubmitClick(View v) {
        if (!busy) {
            busy = true;
            listener.showProgress();
            bindPresenter.loadProtocolContent();
        }
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        // Checks run in order and stop at the first failure: card number present, both passwords
        // present, passwords equal, card number at least 16 characters once spaces are removed,
        // agreement ticked. For example "6222 0212 3456 789" strips to 15 digits and fails the
        // fourth check. The card and password checks apply only when the bank's flag is NEED or
        // null.
        BankDepositoryCollection.BankDepository bankDepository = createAccountData.getBankDepository();
        if ((bankDepository.getIsCard() == BankDepositoryCollection.CardType.NEED
                || bankDepository.getIsCard() == null) && InputValidator.isEmptyText(etCardNo)) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), getString(R.string.bind_bank_input_card));
        } else if ((bankDepository.getNeedPassword() == BankDepositoryCollection.PwdType.NEED
                || bankDepository.getNeedPassword() == null)
                && (InputValidator.isEmptyText(etCardPwd) || InputValidator.isEmptyText(etRepeatCardPwd))) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), getString(R.string.bind_bank_input_pwd));
        } else if ((bankDepository.getNeedPassword() == BankDepositoryCollection.PwdType.NEED
                || bankDepository.getNeedPassword() == null)
                && !InputValidator.isSameText(etCardPwd, etRepeatCardPwd)) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), getString(R.string.bind_bank_input_pwd_no_equals));
        } else if ((bankDepository.getIsCard() == BankDepositoryCollection.CardType.NEED
                || bankDepository.getIsCard() == null)
                && etCardNo.getText().toString().replace(" ", "").length() < 16) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), getString(R.string.bind_bank_input_right_card_number));
        } else if (!checkBox.isChecked()) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), getString(R.string.protocol_not_agree));
        } else {
            // The card number is sent with spaces removed and the password as typed; the bank code
            // and bind type come from the bank record, and the back-bind flag from the account
            // data.
            bindPresenter.bindCard(bankDepository.getBankCode(), etCardNo.getText().toString().replace(" ", ""),
                    etCardPwd.getText().toString(), bankDepository.getBindType(), getAccountData().isBackBindBank());
            // busy is cleared by showAgreement on success or by showMessage on failure.
            busy = true;
        }
    }
}
