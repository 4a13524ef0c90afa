package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Login submit listener that calls the fragment's onSubmitClick method for the clicked view.
 */
final class TradeLoginSubmitClickListener implements View.OnClickListener {
    private final TradeLoginFragment fragment;

    private TradeLoginSubmitClickListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeLoginFragment fragment) {
        return new TradeLoginSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSubmitClick(view);
    }
}
