package hk.com.evdavan.stock.ui.contract;

/**
 * List that supports pull-to-refresh at the top and loading more at the bottom.
 */
public interface Pullable {
    void start();
    void setRefreshing(boolean refreshing);
    void stop();
    void setLoadingMore(boolean loading);
    void setHasMore(boolean hasMore);
}
