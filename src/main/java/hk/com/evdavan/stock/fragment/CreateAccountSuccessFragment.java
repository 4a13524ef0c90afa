/*
 * Shows the final screen of the account flow. It inflates the layout and shows either the create
 * container or the modify container, depending on the account data's modify flag. When it becomes
 * visible it hides the soft keyboard and records a click event. The previous and next buttons only
 * pass the step on to the listener.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.util.ViewInflater;

public class CreateAccountSuccessFragment extends BaseAccountStepFragment {

    @Bind(R.id.create_account_container)
    LinearLayout createContainer;
    @Bind(R.id.modify_account_container)
    LinearLayout modifyContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account_sucess, container, false);
        ButterKnife.bind(this, view);
        // Exactly one container is visible: modify mode shows modifyContainer, and otherwise
        // createContainer is shown.
        createContainer.setVisibility(getAccountData().isModify() ? View.GONE : View.VISIBLE);
        modifyContainer.setVisibility(getAccountData().isModify() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);
        // The event name is the fixed prefix followed by this class's simple name.
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK,
                "create_account_come_" + CreateAccountSuccessFragment.class.getSimpleName());
    }

    @Override
    void onPreviousButtonClick() {
        listener.previousStep();
    }

    @Override
    void onNextButtonClick() {
        listener.nextStep();
    }
}
