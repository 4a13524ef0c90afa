/*
 * Receives a price tap from ChartBargainView and passes its index and price unchanged to
 * TradeBuySellFragment.applyPrice, which leaves the fragment to act on the picked entry.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.charts.ChartBargainView;

final class TradeBuyBargainListener implements ChartBargainView.OnBargainClickListener {
    private final TradeBuySellFragment fragment;

    private TradeBuyBargainListener(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static ChartBargainView.OnBargainClickListener create(TradeBuySellFragment fragment) {
        return new TradeBuyBargainListener(fragment);
    }

    @Override
    public void onPriceClicked(int index, float price) {
        fragment.applyPrice(index, price);
    }
}
