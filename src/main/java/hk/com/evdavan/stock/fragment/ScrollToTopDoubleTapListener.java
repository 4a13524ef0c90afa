/*
 * Turns a toolbar double tap into scrollToStart on the NewsDetailFragment2 given to create; that
 * fragment installs it in initToolbar, and the list scrolls smoothly to position 0.
 */
package hk.com.evdavan.stock.fragment;

import hk.com.evdavan.stock.widget.StockToolbar;

final class ScrollToTopDoubleTapListener implements StockToolbar.OnDoubleTapListener {
    private final NewsDetailFragment2 fragment;

    private ScrollToTopDoubleTapListener(NewsDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    public static StockToolbar.OnDoubleTapListener create(NewsDetailFragment2 fragment) {
        return new ScrollToTopDoubleTapListener(fragment);
    }

    @Override
    public void onDoubleTap() {
        fragment.scrollToStart();
    }
}
