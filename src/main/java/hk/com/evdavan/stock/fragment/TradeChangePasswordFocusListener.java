/*
 * Relays focus gains and losses from a field to
 * TradeChangePasswordFragment.onPasswordFocusChanged. It passes both the view and the hasFocus
 * flag, so the fragment can tell which field changed and whether it gained or lost focus.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class TradeChangePasswordFocusListener implements View.OnFocusChangeListener {
    private final TradeChangePasswordFragment fragment;

    private TradeChangePasswordFocusListener(TradeChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnFocusChangeListener create(TradeChangePasswordFragment fragment) {
        return new TradeChangePasswordFocusListener(fragment);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.onPasswordFocusChanged(view, hasFocus);
    }
}
