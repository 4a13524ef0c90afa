/*
 * Runs the video witness step of account opening. When the step becomes visible, it loads protocol
 * text through a presenter, and tapping the loaded text asks for the protocol detail in a dialog.
 * Next requires the agree box, then launches the video verification activity with the account's
 * user and session data. The outcome comes back as a broadcast handled by the inner receiver,
 * which advances, goes back or shows an error. onActivityResult only logs an analytics event when
 * the activity returns before any broadcast.
 */
package hk.com.evdavan.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.ui.contract.PagerView;
import hk.com.evdavan.stock.presenter.account.ProtocolPresenter;
import hk.com.evdavan.stock.presenter.account.ProtocolPresenterImpl;
import hk.com.evdavan.stock.view.ContactView;
import hk.com.evdavan.stock.util.ViewInflater;

/**
 * Shows the video witness prompt and starts the video verification once the user has agreed.
 */
public class VideoWitnessFragment extends BaseAccountStepFragment implements ContactView {

    @Bind(R.id.video_witness_content)
    TextView content;
    @Bind(R.id.video_witness_checkbox)
    CheckBox agreeBox;

    /**
     * Created on first visibility rather than in onCreateView, and reused afterwards.
     */
    private PagerView videoPresenter;
    /**
     * Set once protocol text has been shown. It gates taps on the text and stops reloading on
     * later visibility.
     */
    private boolean contentReady;
    private VideoResultReceiver resultReceiver;
    /**
     * True while no result broadcast has come back; the receiver clears it and each launch sets it
     * again.
     */
    private boolean awaitingResult = true;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        // The inflated view is kept, so binding, receiver registration and the click listener
        // happen only on the first call.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_video_witness_prompt, container, false);
            ButterKnife.bind(this, contentView);
            registerResultReceiver();

            content.setOnClickListener(v -> onAgreeClicked(v));
        }
        return contentView;
    }

    final void onAgreeClicked(View v) {
        // busy guards against repeat taps while a request is pending; error or dialog confirm
        // resets it.
        if (!busy && contentReady) {
            busy = true;
            listener.showProgress();
            // The reply arrives in showProtocolDetail or showError, which both hide the progress
            // shown above.
            videoPresenter.loadProtocolContent();
        }
    }

    @Override
    public void showProtocolName(String contact) {
        listener.hideProgress();
        content.setText(contact);
        // From now on, taps on the text can request the detail, and onBecomeVisible no longer
        // reloads.
        contentReady = true;
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        // Closes any keyboard left open from an earlier step.
        ViewInflater.hideSoftInput(contentView);
        if (null == videoPresenter) {
            videoPresenter = new ProtocolPresenterImpl(this, new ProtocolPresenter(this));
        }
        if (!contentReady) {
            listener.showProgress();
            videoPresenter.loadProtocols();
        }
    }

    @Override
    public void showProtocolDetail(String title, String contact) {
        listener.hideProgress();
        // Closing the detail dialog resets busy, so the prompt can be tapped again.
        DialogUtils.showProtocolDetail(getContext(), title, contact, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                busy = false;
            }
        });
    }

    @Override
    public void showError(String message) {
        listener.hideProgress();
        // Clears busy so the user can tap the prompt again after a failed request.
        busy = false;
        StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), message);
    }

    private void startVideoVerification(
            String userId,
            String userName,
            String cookie,
            String orgId
    ) {
        // The extras are handed to the video activity under the key names it reads, with the
        // values passed as given.
        Intent intent = new Intent(getActivity(), ApplyVideoActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("funcNo", "60005");
        intent.putExtra("user_type", "1");
        intent.putExtra("netWorkStatus", "WIFI");
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("jsessionid", cookie);
        intent.putExtra("merid", StockApplication.getInstance().getPortfolioService().getMerchantId());
        // Request code 4 is the one onActivityResult checks for.
        startActivityForResult(intent, 4);

        // Marks a result as pending, so onActivityResult can tell when the activity returned
        // without any broadcast.
        awaitingResult = true;
    }

    private void registerResultReceiver() {
        resultReceiver = new VideoResultReceiver();
        IntentFilter filter = new IntentFilter("com.jalvirex.mobile.video");
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps don't reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(resultReceiver, filter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs only when no result broadcast arrived since launch, meaning the user came back from
        // the video screen without an outcome.
        if (requestCode == 4 && awaitingResult) {
            AnalyticsHelper.trackEvent(
                    getContext(),
                    AnalyticsHelper.EventType.CLICK,
                    "create_account_back_" + getClass().getSimpleName()
            );
        }
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        if (!agreeBox.isChecked()) {
            StockApplication.getInstance().getWidgetHelper().showMessage(
                    getContext(),
                    R.string.protocol_not_agree
            );
        } else {
            // The session string from the account data goes to the video screen as its jsessionid
            // extra.
            String cookie = createAccountData.getAccountInfo().getCaSession();
            startVideoVerification(
                    createAccountData.getAccountInfo().getUserId(),
                    createAccountData.getAccountInfo().getCustomName(),
                    cookie,
                    "86"
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done when the view was first inflated.
        getContext().unregisterReceiver(resultReceiver);
    }

    private class VideoResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays 0 unless one of the failure cases below picks a message.
            int messageId = 0;
            if ("com.jalvirex.mobile.video".equals(intent.getAction())) {
                awaitingResult = false;
                String status = "";
                String backStatus = intent.getStringExtra("data");
                // The result codes are read from the business config on each broadcast and
                // compared against the data extra.
                String CHECK_SUCCESS = ConfigStore.getConfigValue("business", "CHECK_SUCCESS");
                String CHECK_FAILED = ConfigStore.getConfigValue("business", "CHECK_FAILED");
                String VIDEO_PROBLEM = ConfigStore.getConfigValue("business", "VIDEO_PROBLEM");
                String NETWORK_PROBLEM = ConfigStore.getConfigValue("business", "NETWORK_PROBLEM");
                String CHECK_REJECT = ConfigStore.getConfigValue("business", "CHECK_REJECT");
                if (backStatus != null) {
                    // The "-2" test runs first, so it wins over any config value with the same
                    // text; it marks failure without setting a message id.
                    if (backStatus.equals("-2")) {

                        status = "0";
                    } else if (backStatus.equals(CHECK_SUCCESS)) {

                        status = "1";
                    } else if (backStatus.equals(CHECK_FAILED)) {

                        status = "0";
                        messageId = R.string.video_direct_rejection;
                    } else if (backStatus.equals(VIDEO_PROBLEM)) {

                        status = "0";
                        messageId = R.string.video_recode_exception;
                    } else if (backStatus.equals(NETWORK_PROBLEM)) {

                        status = "0";
                        messageId = R.string.video_network_exception;
                    } else if (backStatus.equals(CHECK_REJECT)) {

                        status = "0";
                        messageId = R.string.video_incomplete_exception;
                    }
                }

                // A null or unmatched status leaves status empty, so neither branch runs and
                // nothing is shown. For example, data equal to CHECK_SUCCESS gives "1" and moves
                // on to the next step.
                if ("1".equals(status)) {
                    listener.nextStep();
                } else if ("0".equals(status)) {
                    // A CHECK_REJECT result also sends the user back one step before the error is
                    // shown.
                    if (messageId == R.string.video_incomplete_exception) {
                        listener.previousStep();
                    }
                    StockApplication.getInstance().getWidgetHelper().showErrorMessage(
                            getContext(),
                            messageId
                    );
                }
            }
        }
    }

}
