package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Submit button listener; kept apart from the general click listener so the submit path has its
 * own handler.
 */
final class TradeBuySellSubmitListener implements View.OnClickListener {
    private final TradeBuySellFragment fragment;

    private TradeBuySellSubmitListener(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeBuySellFragment fragment) {
        return new TradeBuySellSubmitListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Any guard against repeated taps has to live in confirmTrade, because this listener does
        // none.
        fragment.confirmTrade(view);
    }
}
