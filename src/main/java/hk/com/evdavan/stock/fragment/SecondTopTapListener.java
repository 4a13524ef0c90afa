/*
 * Turns a toolbar double tap into NewsListFragment.scrollToStart; NewsListFragment installs a new
 * one from onShow each time it is shown with a toolbar present.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.StockToolbar;

final class SecondTopTapListener implements StockToolbar.OnDoubleTapListener {
    private final NewsListFragment fragment;

    private SecondTopTapListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    public static StockToolbar.OnDoubleTapListener create(NewsListFragment fragment) {
        return new SecondTopTapListener(fragment);
    }

    @Override
    public void onDoubleTap() {
        fragment.scrollToStart();
    }
}
