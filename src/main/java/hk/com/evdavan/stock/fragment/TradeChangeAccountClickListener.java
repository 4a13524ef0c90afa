package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the change account screen that forwards the submit click to the fragment's
 * submitAccounts.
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
        fragment.submitAccounts(view);
    }
}
