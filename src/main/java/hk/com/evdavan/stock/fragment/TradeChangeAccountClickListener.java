package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the change account screen that forwards all clicks to the fragment's static
 * handler.
 */
final class TradeChangeAccountClickListener implements View.OnClickListener {
    private final TradeChangeAccountFragment fragment;

    private TradeChangeAccountClickListener(TradeChangeAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TradeChangeAccountFragment fragment) {
        return new TradeChangeAccountClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The handler gets the clicked view and decides which action to take from it.
        TradeChangeAccountFragment.handleClick(fragment, view);
    }
}
