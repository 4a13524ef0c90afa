/*
 * Sends every click on its view to SelectStockFragment.onClearClick with the clicked view; it
 * keeps no state besides the fragment passed to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockSixthButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockSixthButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockSixthButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClearClick(v);
    }
}
