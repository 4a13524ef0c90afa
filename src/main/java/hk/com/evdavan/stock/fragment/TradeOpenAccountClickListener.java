package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Listener for the progress query action on the open account screen that calls
 * onQueryProcessClick.
 */
final class TradeOpenAccountClickListener implements View.OnClickListener {
    private final TradeOpenAccountFragment fragment;

    private TradeOpenAccountClickListener(TradeOpenAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeOpenAccountFragment fragment) {
        return new TradeOpenAccountClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onQueryProcessClick(view);
    }
}
