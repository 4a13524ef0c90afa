/*
 * Sends a click on the change-password screen to TradeChangePasswordFragment.submitPasswordChange
 * with the clicked view; it checks nothing itself, so any check has to happen in the fragment.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class TradeChangePasswordClickListener implements View.OnClickListener {
    private final TradeChangePasswordFragment fragment;

    private TradeChangePasswordClickListener(TradeChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeChangePasswordFragment fragment) {
        return new TradeChangePasswordClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.submitPasswordChange(view);
    }
}
