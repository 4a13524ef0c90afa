package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener that routes every view click to the fragment's static click handler.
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
        // The view is passed through unchanged, so the handler tells buttons apart by the view
        // itself.
        TradeBuySellFragment.handleClick(fragment, view);
    }
}
