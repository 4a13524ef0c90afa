/*
 * Spaces the items of a grid with a gap to the right of each column but the last and below every
 * item, then paints the divider into the right and bottom insets of each visible child.
 */
package hk.com.evdavan.stock.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDecoration extends BaseDecoration {

    /**
     * Stays zero with the no-argument constructor, and getItemOffsets then adds no space at all.
     */
    private int spanCount;

    public GridDecoration() {

    }

    public GridDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount != 0) {
            int position = parent.getChildAdapterPosition(view);
            // Position modulo span count gives the column; with spanCount 3, positions 2, 5 and 8
            // give 2, equal to spanCount minus 1, so the last column gets no right gap.
            if (position % spanCount != spanCount - 1) {
                outRect.right = spacing;
            }
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            drawRightDivider(c, parent, child);
            drawBottomDivider(c, parent, child);
        }
    }

    private void drawRightDivider(Canvas c, RecyclerView parent, View child) {
        final int left = child.getRight();
        // Width comes from the child's recorded right inset, so a child with no right offset gets
        // a zero-width divider.
        final int right = left + parent.getLayoutManager().getRightDecorationWidth(child);
        final int top = child.getTop();
        final int bottom = child.getBottom();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    private void drawBottomDivider(Canvas c, RecyclerView parent, View child) {
        // The horizontal extent is inset by the child's own padding, unlike the base class, which
        // uses the parent's padding.
        final int left = child.getLeft() + child.getPaddingLeft();
        final int right = child.getRight() - child.getPaddingRight();

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + parent.getLayoutManager().getBottomDecorationHeight(child);
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
