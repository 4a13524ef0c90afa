/*
 * Routes every click on its view to SelectStockFragment.onSearchClick, passing the clicked view;
 * the fragment handed to create is all it stores.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockFourthButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockFourthButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockFourthButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchClick(v);
    }
}
