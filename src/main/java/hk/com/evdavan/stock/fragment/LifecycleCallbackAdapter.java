/*
 * Passes TickTimer ticks to BaseLifecycleFragment.onTimerTick for one fragment, which reloads only
 * when the network is available; the fragment hands itself in through create from its constructor.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.analytics.TickTimer;

final class LifecycleCallbackAdapter implements TickTimer.TickListener {
    private final BaseLifecycleFragment fragment;

    private LifecycleCallbackAdapter(BaseLifecycleFragment fragment) {
        this.fragment = fragment;
    }

    public static TickTimer.TickListener create(BaseLifecycleFragment fragment) {
        return new LifecycleCallbackAdapter(fragment);
    }

    @Override
    public void onTick() {
        BaseLifecycleFragment.onTimerTick(fragment);
    }
}
