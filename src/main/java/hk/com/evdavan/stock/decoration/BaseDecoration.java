/*
 * Adds a fixed gap below each RecyclerView item, and optionally above the first item, then paints
 * a divider drawable into those gaps. getItemOffsets reserves the space and onDraw fills it for
 * each visible child, so the painted size follows the insets the layout manager recorded for that
 * child.
 */
package hk.com.evdavan.stock.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;

public class BaseDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size of every gap, read from the list item margin dimension; subclasses reuse it for
     * their own offsets.
     */
    protected int spacing;
    /**
     * Drawable painted into each gap, loaded from a color resource; its bounds are reset before
     * every draw, including in subclasses.
     */
    protected Drawable divider;
    private boolean includeTop;

    public void setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
    }

    /**
     * Resources are read through the application singleton, not a passed context, so the
     * application instance must exist before any decoration is built.
     */
    public BaseDecoration() {
        Context context = StockApplication.getInstance().getApplicationContext();
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.list_item_margin);
        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.color.list_decoration);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the bottom gap, the last one included.
        outRect.bottom = spacing;
        // Only position 0 gets a top gap when includeTop is set.
        int position = parent.getChildAdapterPosition(view);
        if (includeTop && position == 0) {
            outRect.top = spacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only attached children are walked, so dividers are painted for visible rows alone.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            drawTopDivider(left, right, child, c, layoutManager, params);
            drawBottomDivider(child, left, right, c, layoutManager, params);
        }
    }

    private void drawTopDivider(int left, int right, View child, Canvas c, RecyclerView.LayoutManager layoutManager, RecyclerView.LayoutParams params) {
        final int top = child.getTop() + params.topMargin;
        // The band spans the child's top decoration height, measured upward from its top edge;
        // this class sets that height only for position 0 with includeTop.
        final int bottom = top - layoutManager.getTopDecorationHeight(child);
        divider.setBounds(left, bottom, right, top);
        divider.draw(c);
    }

    private void drawBottomDivider(View child, int left, int right, Canvas c, RecyclerView.LayoutManager layoutManager, RecyclerView.LayoutParams params) {
        final int top = child.getBottom() + params.bottomMargin;
        // Example: a child with bottom 200, bottomMargin 0 and a 16-pixel bottom inset gets a
        // divider from 200 to 216, the gap getItemOffsets reserved.
        final int bottom = top + layoutManager.getBottomDecorationHeight(child);
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
