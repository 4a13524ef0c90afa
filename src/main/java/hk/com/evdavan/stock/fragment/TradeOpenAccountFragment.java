/*
 * Shows the open-account tab. The view is inflated and its two buttons are bound through
 * ButterKnife; each button opens a navigation screen and then records a click event. onShow
 * records a page event whenever the holder reports the tab as visible, and onHide does nothing.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

public class TradeOpenAccountFragment extends android.support.v4.app.Fragment implements ViewStateListener {

    @Bind(R.id.create_account)
    Button btnCreateAccount;

    @Bind(R.id.query_process)
    TextView btnQueryProcess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedStateState ){
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_trade_open_account, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, since both button fields are null until binding fills
        // them.
        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        btnCreateAccount.setOnClickListener(this::onOpenAccountClick);
        btnQueryProcess.setOnClickListener(this::onQueryProcessClick);
    }

    final void onOpenAccountClick(View view) {
        Navigator.openMessageValidate(getContext());
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "login_open_account");
    }

    final void onQueryProcessClick(View view) {
        Navigator.openMessageValidateQuery(getContext());
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "login_query_process");
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
        // Fires on every show, so switching back to this tab logs the page again.
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.PAGE, "login_tab_open_account");
    }
}
