package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Listener for the open account submit button that calls the fragment's onOpenAccountClick method.
 */
final class TradeOpenAccountSubmitListener implements View.OnClickListener {
    private final TradeOpenAccountFragment fragment;

    private TradeOpenAccountSubmitListener(TradeOpenAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeOpenAccountFragment fragment) {
        return new TradeOpenAccountSubmitListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onOpenAccountClick(view);
    }
}
