/*
 * Drives periodic data reloads from a TickTimer that gets two pairs of start and stop signals.
 * When usesLifecycleHelper is true, onResume and onPause feed the primary pair, and onShow and
 * onHide feed the secondary pair. Each tick goes through LifecycleCallbackAdapter to onTimerTick,
 * which calls the subclass's loadData only while the network is available.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.analytics.TickTimer;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

/**
 * Periodically reloads data while the fragment is shown.
 */
public abstract class BaseLifecycleFragment extends StatsFragment implements ViewStateListener {
    /**
     * Triggers the timer
     */
    private TickTimer lifecycleHelper = new TickTimer();

    /**
     * The tick listener is wired in the constructor, so ticks reach this instance from the first
     * start onward.
     */
    public BaseLifecycleFragment() {
        super();
        lifecycleHelper.setTickListener(LifecycleCallbackAdapter.create(this));
    }

    /**
     * load data
     */
    private void loadDataIfConnected() {
        if (AppInfoUtils.isNetworkAvailable(getContext())) {
            loadData();
        }
    }

    /**
     * whether refresh is disabled
     */
    protected boolean isRefreshDisabled() {
        return false;
    }

    protected boolean usesLifecycleHelper() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When refresh is disabled, resume skips the secondary start, and that start then has to
        // come from an explicit onShow call.
        if (!isRefreshDisabled()) {
            // timer refresh
            onShow();
        }
        if (usesLifecycleHelper()) {
            lifecycleHelper.onPrimaryStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (usesLifecycleHelper()) {
            lifecycleHelper.onPrimaryStop();
        }
    }

    @Override
    public void onShow() {
        lifecycleHelper.onSecondaryStart();
    }

    @Override
    public void onHide() {
        lifecycleHelper.onSecondaryStop();
    }

    static void onTimerTick(BaseLifecycleFragment fragment) {
        fragment.loadDataIfConnected();
    }

    /**
     * load data
     */
    protected abstract void loadData();
}
