package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Focus listener for the login inputs that forwards view and focus state to the login fragment.
 */
final class TradeLoginFocusListener implements View.OnFocusChangeListener {
    private final TradeLoginFragment fragment;

    private TradeLoginFocusListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnFocusChangeListener create(TradeLoginFragment fragment) {
        return new TradeLoginFocusListener(fragment);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // It fires on both gaining and losing focus, so the handler must check hasFocus.
        fragment.onAccountFocusChanged(view, hasFocus);
    }
}
