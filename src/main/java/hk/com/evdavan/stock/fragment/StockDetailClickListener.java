/*
 * Sends every click on its view to StockDetailFragment.onRefreshClick with the clicked view; it
 * keeps no state besides the fragment passed to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class StockDetailClickListener implements View.OnClickListener {
    private final StockDetailFragment fragment;

    private StockDetailClickListener(StockDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(StockDetailFragment fragment) {
        return new StockDetailClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshClick(v);
    }
}
