/*
 * Finds which adapter positions are visible in a RecyclerView. It checks each laid-out child's
 * decorated edges against the padded viewport along the scroll axis. create rejects null, the
 * constructor caches the layout manager, and the two position methods scan children forward or
 * backward through findVisibleChild.
 */
package hk.com.evdavan.stock.analytics;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerScrollHelper {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The layout manager is read only once here. getItemCount treats a null manager as 0, but the
     * find methods need it to be non-null.
     */
    RecyclerScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerScrollHelper create(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        } else {
            return new RecyclerScrollHelper(recyclerView);
        }
    }

    public int getItemCount() {
        return layoutManager == null? 0 : layoutManager.getItemCount();
    }

    public int findFirstVisiblePosition() {
        View child = findVisibleChild(0, layoutManager.getChildCount(), false, true);
        return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
    }

    public int findLastVisiblePosition() {
        // Scans from the last child down to index 0, because -1 is the exclusive end. Returns -1
        // when no child overlaps.
        View child = findVisibleChild(layoutManager.getChildCount() - 1, -1, false, true);
        if (child != null) {
            return this.recyclerView.getChildAdapterPosition(child);
        } else {
            return -1;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // toIndex is exclusive, and which side of fromIndex it lies on sets the scan direction.
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for(int i = fromIndex; i != toIndex; i += next) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // This is a strict overlap test. With a viewport from 0 to 100, a child spanning 90 to
            // 150 counts and one spanning 100 to 160 does not.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    }

                    // Keeps only the first partly visible child in scan order, and returns it if
                    // no fully visible child is found.
                    if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }

        return partiallyVisible;
    }
}
