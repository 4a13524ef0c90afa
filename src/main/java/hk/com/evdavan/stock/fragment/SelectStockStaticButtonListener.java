/*
 * One shared instance with no fields sends every click to the static
 * SelectStockFragment.onEmptyAddClick, so it needs no fragment, and instance always returns the
 * same object.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SelectStockStaticButtonListener implements View.OnClickListener {
    private static final SelectStockStaticButtonListener INSTANCE = new SelectStockStaticButtonListener();

    private SelectStockStaticButtonListener() {
    }

    public static View.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        SelectStockFragment.onEmptyAddClick(v);
    }
}
