package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Logo click listener for the trade login screen that calls the fragment's onLogoClick method.
 */
final class TradeLoginClickListener implements View.OnClickListener {
    private final TradeLoginFragment fragment;

    private TradeLoginClickListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeLoginFragment fragment) {
        return new TradeLoginClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onLogoClick(view);
    }
}
