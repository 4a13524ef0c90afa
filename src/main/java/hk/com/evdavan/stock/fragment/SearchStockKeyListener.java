/*
 * Passes every key event to SearchStockFragment.onSearchKey and returns that result unchanged, so
 * the fragment decides whether the event counts as consumed under View.OnKeyListener.
 */
package hk.com.evdavan.stock.fragment;

import android.view.KeyEvent;
import android.view.View;

final class SearchStockKeyListener implements View.OnKeyListener {
    private final SearchStockFragment fragment;

    private SearchStockKeyListener(SearchStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnKeyListener create(SearchStockFragment fragment) {
        return new SearchStockKeyListener(fragment);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return fragment.onSearchKey(v, keyCode, event);
    }
}
