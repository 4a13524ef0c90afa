/*
 * Forwards every text change that ClearEditText reports to SearchStockFragment.search with the new
 * query string, so each edit runs a search on the fragment given to create.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.ClearEditText;

final class SearchStockTextListener implements ClearEditText.OnTextChangedListener {
    private final SearchStockFragment fragment;

    private SearchStockTextListener(SearchStockFragment fragment) {
        this.fragment = fragment;
    }

    public static ClearEditText.OnTextChangedListener create(SearchStockFragment fragment) {
        return new SearchStockTextListener(fragment);
    }

    @Override
    public void onTextChanged(String query) {
        fragment.search(query);
    }
}
