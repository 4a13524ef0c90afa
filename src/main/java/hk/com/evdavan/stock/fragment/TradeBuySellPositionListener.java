/*
 * Turns a PositionSelectorView selection into a call to TradeBuySellFragment.fillMaxCount, handing
 * over the selected maximum position exactly as the view reports it, with no conversion.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.PositionSelectorView;

final class TradeBuySellPositionListener implements PositionSelectorView.PositionSelectedListener {
    private final TradeBuySellFragment fragment;

    private TradeBuySellPositionListener(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static PositionSelectorView.PositionSelectedListener create(TradeBuySellFragment fragment) {
        return new TradeBuySellPositionListener(fragment);
    }

    @Override
    public void onPositionSelected(int maxPosition) {
        fragment.fillMaxCount(maxPosition);
    }
}
