package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the order detail screen that forwards the cancel click to the fragment's
 * onCancelClick.
 */
final class TradeOrderDetailClickListener implements View.OnClickListener {
    private final TradeOrderDetailFragment fragment;

    private TradeOrderDetailClickListener(TradeOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeOrderDetailFragment fragment) {
        return new TradeOrderDetailClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCancelClick(view);
    }
}
