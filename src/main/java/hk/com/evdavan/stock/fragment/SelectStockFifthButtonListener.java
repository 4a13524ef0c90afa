/*
 * Sends every click on its view to SelectStockFragment.onRefreshClick with the clicked view; it
 * keeps no state besides the fragment passed to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockFifthButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockFifthButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockFifthButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshClick(v);
    }
}
