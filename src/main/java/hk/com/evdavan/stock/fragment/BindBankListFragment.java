/*
 * Account step that lists the available banks for the user to pick one. Loading is tied to
 * visibility but waits for the view: onBecomeVisible records the request, and onCreateView replays
 * it once the list exists. Each visibility fetches the list until one fetch succeeds. The adapter
 * reports taps into selectedDepository, and Next stores that choice in the account data.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.BankListAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.presenter.account.BankListPresenter;
import hk.com.evdavan.stock.view.BankView;

import java.util.List;

public class BindBankListFragment extends BaseAccountStepFragment implements BankView {

    @Bind(R.id.list_view)
    RecyclerView listView;

    private BankListAdapter adapter;
    private BankDepositoryCollection.BankDepository selectedDepository;
    /**
     * viewCreated is set once the list is ready, dataLoaded after the first successful fetch, and
     * loadPending once onBecomeVisible has run; loadPending is never cleared.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private boolean loadPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_bank_list, container, false);
            ButterKnife.bind(this, contentView);
            setupList();
            viewCreated = true;
            // Replays a visibility that arrived before the view existed; since this block runs
            // only while contentView is null, the replay happens at most once.
            if (loadPending) {
                onBecomeVisible();
            }
        }
        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        // Loading is deferred until the view has been created
        loadPending = true;
        if (viewCreated) {
            ViewInflater.hideSoftInput(contentView);
            // A failed fetch leaves dataLoaded false, so the next visibility retries; after a
            // success the list is not refetched.
            if (!dataLoaded) {
                busy = true;
                listener.showProgress();
                new BankListPresenter(this).refresh();
            }
        }
    }

    @Override
    public void showBanks(List<BankDepositoryCollection.BankDepository> list) {
        listener.hideProgress();
        dataLoaded = true;
        busy = false;
        adapter.setBanks(list);
    }

    @Override
    public void showMessage(String message) {
        listener.hideProgress();
        busy = false;
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), message);
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        // With nothing chosen yet, a prompt is shown and the flow stays on this step.
        if (selectedDepository == null) {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.bank_list_please_choose_prompt);
        } else {
            getAccountData().setBankDepository(selectedDepository);
            listener.nextStep();
        }
    }

    private void setupList() {
        adapter = new BankListAdapter(getContext(), BindBankListFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BaseDecoration());
        listView.setAdapter(adapter);
        // Each tap in the adapter replaces the selection, which is stored in the account data only
        // when Next is pressed.
        adapter.setOnBankSelectListener(this::setSelectedDepository);
    }

    final void setSelectedDepository(BankDepositoryCollection.BankDepository selectedDepository) {
        this.selectedDepository = selectedDepository;
    }
}
