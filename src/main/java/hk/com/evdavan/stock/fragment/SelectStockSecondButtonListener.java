/*
 * Every click on its view calls SelectStockFragment.onFinishEditClick with the clicked view; it
 * holds nothing but the fragment it was created for.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockSecondButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockSecondButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockSecondButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onFinishEditClick(v);
    }
}
