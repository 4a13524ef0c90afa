/*
 * Base for the account-opening wizard steps. It holds the CreateAccountData, a busy flag and a
 * StepCallback, and maps the visibility hint onto the onBecomeVisible and onBecomeHidden hooks.
 * Previous and next taps pass through the busy check before reaching the subclass's abstract
 * handlers. The data and the listener start null and are set only through their setters.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.view.ViewGroup;

import hk.com.evdavan.stock.data.model.CreateAccountData;
import hk.com.evdavan.stock.data.model.Step;

public abstract class BaseAccountStepFragment extends StatsFragment {

    /**
     * contentView
     */
    protected View contentView;

    protected CreateAccountData createAccountData;

    protected boolean busy;

    protected StepCallback listener;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so each call fires exactly one of the two
        // hooks, even when the value has not changed.
        if (getUserVisibleHint()) {
            onBecomeVisible();
        } else {
            onBecomeHidden();
        }
    }

    protected void onBecomeVisible() {
    }

    protected void onBecomeHidden() {
    }

    abstract void onPreviousButtonClick();

    abstract void onNextButtonClick();

    public void performPreviousClick() {
        // Both click methods do nothing once busy is true; subclasses must set that flag
        // themselves.
        if (!busy) {
            onPreviousButtonClick();
        }
    }

    public void performNextClick() {
        if (!busy) {
            onNextButtonClick();
        }
    }

    public CreateAccountData getAccountData() {
        return createAccountData;
    }

    public void setCreateAccountData(CreateAccountData data) {
        this.createAccountData = data;
    }

    public void setListener(StepCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to another, so detaching it lets the same
        // content view be attached again later.
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    /**
     * Implementers supply only the five abstract methods; the five default aliases forward to
     * them, so overriding an alias changes only that name.
     */
    public interface StepCallback {
        void onBack();

        void onStepChanged(Step curStep);

        void onNext();

        void onSave();

        void onFinish();

        // The steps call the same actions under these names.
        default void goToStep(Step step) { onStepChanged(step); }
        default void previousStep() { onBack(); }
        default void nextStep() { onNext(); }
        default void showProgress() { onSave(); }
        default void hideProgress() { onFinish(); }
    }
}
