/*
 * Turns a toolbar double tap into NewsListFragment.scrollToTop on the fragment given to create;
 * NewsListFragment installs it in onViewCreated when the fragment is already visible.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.StockToolbar;

final class FirstTopTapListener implements StockToolbar.OnDoubleTapListener {
    private final NewsListFragment fragment;

    private FirstTopTapListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    public static StockToolbar.OnDoubleTapListener create(NewsListFragment fragment) {
        return new FirstTopTapListener(fragment);
    }

    @Override
    public void onDoubleTap() {
        fragment.scrollToTop();
    }
}
