/*
 * Forwards each number change from an AddAndSubView to TradeBuySellFragment.onNumberChanged,
 * passing the double through unchanged, so the fragment reacts to every amount edit.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.AddAndSubView;

final class TradeBuySellAmountListener implements AddAndSubView.OnNumberChangedListener {
    private final TradeBuySellFragment fragment;

    private TradeBuySellAmountListener(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static AddAndSubView.OnNumberChangedListener create(TradeBuySellFragment fragment) {
        return new TradeBuySellAmountListener(fragment);
    }

    @Override
    public void onNumberChanged(double number) {
        fragment.onNumberChanged(number);
    }
}
