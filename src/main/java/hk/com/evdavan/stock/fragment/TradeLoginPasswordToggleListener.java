package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the show or hide password toggle that forwards clicks to the login fragment.
 */
final class TradeLoginPasswordToggleListener implements View.OnClickListener {
    private final TradeLoginFragment fragment;

    private TradeLoginPasswordToggleListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeLoginFragment fragment) {
        return new TradeLoginPasswordToggleListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Any toggle state is kept by the fragment or view, because this listener stores none.
        TradeLoginFragment.handlePasswordToggle(fragment, view);
    }
}
