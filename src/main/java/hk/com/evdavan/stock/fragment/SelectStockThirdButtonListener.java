/*
 * Each click on its view calls SelectStockFragment.onEditOrFinishClick with that view, which
 * leaves the choice between editing and finishing to the fragment given to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockThirdButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockThirdButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockThirdButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEditOrFinishClick(v);
    }
}
