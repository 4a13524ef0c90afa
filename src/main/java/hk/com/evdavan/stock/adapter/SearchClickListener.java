/*
 * Holds the search row's root view and, when the query field is clicked, calls
 * SearchViewHolder.onSearchClick with that root and the clicked view.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final View view;

    private SearchClickListener(View view) {
        this.view = view;
    }

    public static View.OnClickListener create(View view) {
        return new SearchClickListener(view);
    }

    @Override
    public void onClick(View v) {
        MarketAdapter.SearchViewHolder.onSearchClick(view, v);
    }
}
