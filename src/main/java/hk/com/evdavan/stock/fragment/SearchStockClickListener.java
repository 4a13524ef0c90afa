/*
 * Sends every click on its view to SearchStockFragment.onCancelClick with the clicked view, and it
 * keeps no state besides the fragment given to create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SearchStockClickListener implements View.OnClickListener {
    private final SearchStockFragment fragment;

    private SearchStockClickListener(SearchStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SearchStockFragment fragment) {
        return new SearchStockClickListener(fragment);
    }
    @Override
    public void onClick(View v) {
        fragment.onCancelClick(v);
    }
}
