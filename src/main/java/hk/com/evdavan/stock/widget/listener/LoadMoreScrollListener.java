package hk.com.evdavan.stock.widget.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll state change leaves the list within five items of its end.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Assumes the RecyclerView uses a LinearLayoutManager; any other layout manager makes this
        // cast throw.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        // Loads when near the end: with 20 items, a
        // last position of 15 or more triggers a load. This can fire on every state change while
        // the list stays near its end.
        if (lastVisiblePosition >= totalItemCount - 5) {
            onLoadMore();
        }
    }

    /**
     * Does nothing here; subclasses override it to fetch the next page.
     */
    protected void onLoadMore() {

    }
}
