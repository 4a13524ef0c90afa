/*
 * A step screen where the user chooses a Shanghai account, a Shenzhen account or both, ticks an
 * agreement box, and can open protocol documents before the accounts are opened. On first
 * visibility it creates a FundAccountPresenter and asks it for the protocol list. The presenter
 * answers through the ProtocolListView callbacks: showProtocols builds the list rows,
 * showProtocolPair opens a document dialog, and showProtocolEmpty and showProtocolResult end a
 * request. The inherited busy flag gates every user action. onNextButtonClick and onProtocolClick
 * set it, and the callbacks or the dialog's confirm clear it.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.ui.contract.TradeFormView;
import hk.com.evdavan.stock.presenter.account.FundAccountPresenter;
import hk.com.evdavan.stock.presenter.account.ProtocolPresenter;
import hk.com.evdavan.stock.view.ProtocolListView;
import hk.com.evdavan.stock.util.ViewInflater;

import java.util.List;

public class BuildAccountFragment extends BaseAccountStepFragment implements ProtocolListView {
    /**
     * Null until the fragment first becomes visible; onNextButtonClick and protocol taps
     * dereference it, so they depend on onBecomeVisible having run first.
     */
    private TradeFormView presenter;
    @Bind(R.id.checkbox_shanghai_account)
    CheckBox shCheckBox;
    @Bind(R.id.checkbox_shenzhen_account)
    CheckBox szCheckBox;
    @Bind(R.id.build_account_sh_container)
    LinearLayout shContainer;
    @Bind(R.id.build_account_sz_container)
    LinearLayout szContainer;
    @Bind(R.id.build_account_protocol_container)
    LinearLayout proSelectContainer;
    @Bind(R.id.checkbox_agree_protocol_account)
    CheckBox protocolBox;
    @Bind(R.id.container_protocol)
    LinearLayout protocolContainer;
    /**
     * Set only by showProtocols, so while it is false each new visibility requests the list again.
     */
    private boolean protocolsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the view is created once and reused
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_build_account, container, false);
            // Binding and listener setup run only when the view is first inflated, so listeners
            // are never attached twice.
            ButterKnife.bind(this, contentView);
            setupClickListeners();
        }
        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        ViewInflater.hideSoftInput(contentView);
        // The presenter is created lazily on first visibility, so it exists before onNextButtonClick
        // or protocol clicks can use it.
        if (presenter == null) {
            presenter = new FundAccountPresenter(this, new ProtocolPresenter(this));
        }
        if (!protocolsLoaded) {
            // load protocols
            listener.showProgress();
            // showProtocols hides the progress shown above, but showProtocolResult hides it only
            // when its clickable argument is true.
            presenter.loadProtocols();
        }
    }

    @Override
    void onPreviousButtonClick() {
        // Going back is ignored while a request started here is still pending.
        if (!busy) {
            listener.previousStep();
        }
    }

    @Override
    void onNextButtonClick() {
        if (!busy) {
            // At least one exchange must be chosen and the agreement box ticked before anything is
            // sent; each failure shows its own toast and leaves busy false.
            if (shCheckBox.isChecked() || szCheckBox.isChecked()) {
                if (protocolBox.isChecked()) {
                    // The choices are written to the shared account data only after both checks
                    // pass, so a rejected attempt leaves the stored values unchanged.
                    getAccountData().setShAccount(shCheckBox.isChecked());
                    getAccountData().setSzAccount(szCheckBox.isChecked());
                    listener.showProgress();
                    // Example: with only Shanghai ticked, the presenter receives (isBackBindBank,
                    // true, false).
                    presenter.openAccounts(getAccountData().isBackBindBank(),
                            shCheckBox.isChecked(), szCheckBox.isChecked());
                    // busy stays true until showProtocolEmpty or showProtocolResult clears it,
                    // which blocks repeated submits.
                    busy = true;
                } else {
                    StockApplication.getInstance().getWidgetHelper().showToast(getContext(),
                            R.string.build_account_please_choose_agree);
                }
            } else {
                StockApplication.getInstance().getWidgetHelper().showToast(getContext(),
                        R.string.build_account_please_choose_account);
            }
        }
    }

    @Override
    public void showProtocolEmpty() {
        // Ends a request successfully: clears busy, hides progress and moves the flow to its next
        // step.
        busy = false;
        listener.hideProgress();
        listener.nextStep();
    }

    @Override
    public void showProtocolResult(boolean clickable, String result) {
        // When clickable is false, the progress indicator stays visible and only the toast reports
        // the result.
        busy = false;
        if (clickable) {
            listener.hideProgress();
        }
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), result);
    }

    @Override
    public void showProtocols(List<ProtocolInfoCollection.ProtocolInfo> protocolList) {
        protocolsLoaded = true;
        listener.hideProgress();
        final ProtocolInfoCollection.ProtocolInfo defaultInfo = new ProtocolInfoCollection.ProtocolInfo();
        defaultInfo.setEContractName(getString(R.string.protocol_list_item_text));
        // The appended default row has only a name and no contract number; onProtocolClick
        // compares against it so tapping it never loads a protocol. This also changes the caller's
        // list.
        protocolList.add(defaultInfo); // add default
        for (final ProtocolInfoCollection.ProtocolInfo info : protocolList) {
            // Each entry yields one row and one divider. Example: two loaded protocols plus the
            // default row give three rows and three dividers, six children in protocolContainer.
            View item = ViewInflater.inflateDetached(getContext(), R.layout.list_item_protocol);
            ViewGroup.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The pixel height taken from resources replaces the MATCH_PARENT height, so only the
            // width fills the parent.
            containerParams.height = getResources().getDimensionPixelSize(R.dimen.create_account_item_input_height);
            item.setLayoutParams(containerParams);
            TextView infoItem = (TextView) item.findViewById(R.id.protocol_info_item);
            infoItem.setText(info.getEContractName());
            protocolContainer.addView(item);
            // onProtocolClick reads this tag back to recognise the default row.
            item.setTag(info);
            // add decoration line
            View lineDecoration = ViewInflater.inflateDetached(getContext(), R.layout.view_decoration_vertical);
            ViewGroup.LayoutParams decorationParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The divider is one pixel tall and as wide as the container.
            decorationParams.height = 1;
            lineDecoration.setLayoutParams(decorationParams);
            protocolContainer.addView(lineDecoration);

            // click listener
            item.setOnClickListener(view -> onProtocolClick(defaultInfo, info, view));
        }
    }

    /**
     * Tapping anywhere on the row container toggles the checkbox, so the whole row acts as the
     * checkbox.
     */
    final void onShanghaiClick(View view) {
        shCheckBox.setChecked(!shCheckBox.isChecked());
    }

    final void onProtocolClick(ProtocolInfoCollection.ProtocolInfo defaultInfo,
                               ProtocolInfoCollection.ProtocolInfo selectedInfo,
                               View view) {
        ProtocolInfoCollection.ProtocolInfo info = (ProtocolInfoCollection.ProtocolInfo) view.getTag();
        // The tag holds the same object as selectedInfo, so this only filters out the default row;
        // busy stays true until showProtocolPair's confirm resets it, which blocks double taps.
        if (!busy && !info.equals(defaultInfo)) {
            busy = true;
            // The presenter fetches the document by contract number and replies through
            // showProtocolPair, which opens the dialog.
            presenter.loadProtocol(selectedInfo.getEContractNo(), selectedInfo.getEContractName());
        }
    }

    /**
     * Runs only once, from onCreateView after binding, so the bound containers are non-null here.
     */
    private void setupClickListeners() {
        shContainer.setOnClickListener(this::onShanghaiClick);

        szContainer.setOnClickListener(this::onShenzhenClick);

        proSelectContainer.setOnClickListener(this::onProtocolBoxClick);
    }

    final void onShenzhenClick(View view) {
        szCheckBox.setChecked(!szCheckBox.isChecked());
    }

    /**
     * Toggles the agreement box that onNextButtonClick requires to be ticked.
     */
    final void onProtocolBoxClick(View view) {
        protocolBox.setChecked(!protocolBox.isChecked());
    }

    @Override
    public void showProtocolPair(String title, String url) {
        // busy is cleared only in onConfirm, so protocol taps stay blocked while the dialog is
        // open.
        DialogUtils.showProtocolDetail(getContext(), title, url, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The listener's own onConfirm runs before busy is reset.
                super.onConfirm();
                busy = false; // click to select again
            }
        });
    }
}
