package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the toolbar refresh action that forwards to the fragment's onRefreshClick.
 */
final class TradeBuySellClickListener implements View.OnClickListener {
    private final TradeBuySellFragment fragment;

    private TradeBuySellClickListener(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeBuySellFragment fragment) {
        return new TradeBuySellClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRefreshClick(view);
    }
}
