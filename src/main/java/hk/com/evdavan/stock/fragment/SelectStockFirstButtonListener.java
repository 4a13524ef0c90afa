/*
 * Each click on its view becomes a call to SelectStockFragment.onEditClick with that view; the
 * only state it keeps is the fragment given to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockFirstButtonListener implements View.OnClickListener {
    private final SelectStockFragment fragment;

    private SelectStockFirstButtonListener(SelectStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SelectStockFragment fragment) {
        return new SelectStockFirstButtonListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEditClick(v);
    }
}
