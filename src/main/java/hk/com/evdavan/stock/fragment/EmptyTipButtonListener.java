/*
 * One shared, stateless click listener that sends every click to the static
 * NewsListFragment.onEmptyTipButtonClick; instance always returns the same object.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class EmptyTipButtonListener implements View.OnClickListener {
    private static final EmptyTipButtonListener INSTANCE = new EmptyTipButtonListener();

    private EmptyTipButtonListener() {
    }

    public static View.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        NewsListFragment.onEmptyTipButtonClick(v);
    }
}
