/*
 * Lays out one content child and up to one left and one right menu, chosen by the role in each
 * child's SlideMenu.LayoutParams. open and close only change mSlideState. requestLayout then makes
 * onLayout shift the content by the open menu's measured width and show just that menu, and the
 * listener is told the new state and an end offset. There is no drag or animation here: states
 * switch at once, and isAnimated is not read.
 */
package com.jalvirex.android.base.views.slidemenu;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单容器：一个内容视图(role 0)，左菜单(role 1)与右菜单(role 2)；
 * 打开菜单时内容视图让出菜单的宽度。
 */
public class SlideMenu extends ViewGroup {

    public static final int STATE_CLOSE = 1;
    public static final int STATE_OPEN_LEFT = 2;
    public static final int STATE_OPEN_RIGHT = 4;

    /**
     * Holds exactly one of the three STATE_ values.
     */
    private int mSlideState = STATE_CLOSE;
    /**
     * Returned by reference, so callers change the rectangle in place rather than replacing it.
     */
    private final RectF mNonInterceptArea = new RectF();
    private OnSlideStateChangeListener mSlideStateChangeListener;

    public SlideMenu(Context context) {
        super(context);
    }

    public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
        mSlideStateChangeListener = listener;
    }

    /**
     * 不拦截滑动的区域
     */
    public RectF getNonInterceptArea() {
        return mNonInterceptArea;
    }

    public int getCurrentState() {
        return mSlideState;
    }

    /**
     * @param isSlideLeft true 内容向左让出右菜单；false 打开左菜单
     * @param isAnimated  是否动画(此实现直接切换)
     */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        // isSlideLeft true means the secondary (right) menu and STATE_OPEN_RIGHT; false means the
        // primary (left) menu. If no child has that role, the call does nothing.
        int role = isSlideLeft ? LayoutParams.ROLE_SECONDARY_MENU : LayoutParams.ROLE_PRIMARY_MENU;
        if (findChild(role) != null) {
            setSlideState(isSlideLeft ? STATE_OPEN_RIGHT : STATE_OPEN_LEFT);
        }
    }

    public void close(boolean isAnimated) {
        setSlideState(STATE_CLOSE);
    }

    private void setSlideState(int state) {
        // Same state again: no relayout and no listener calls, so listeners only hear real
        // changes.
        if (mSlideState == state) {
            return;
        }
        mSlideState = state;
        // Layout, not measure, is what moves the content, because onLayout reads mSlideState for
        // the offset.
        requestLayout();
        if (mSlideStateChangeListener != null) {
            mSlideStateChangeListener.onSlideStateChange(state);
            // Reports only end points: 0 when closed, 1 for the left menu open, -1 for the right
            // menu open, never anything in between.
            mSlideStateChangeListener.onSlideOffsetChange(state == STATE_CLOSE ? 0f : (state == STATE_OPEN_LEFT ? 1f : -1f));
        }
    }

    /**
     * Returns the first child with that role, so a second child with the same role is never found.
     * The cast relies on checkLayoutParams having made every child carry SlideMenu.LayoutParams.
     */
    private View findChild(int role) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).role == role) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes whatever the spec mode, so the container fills exactly what its
        // parent gives.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Content always gets the full width. A menu with a negative width (MATCH_PARENT or
            // WRAP_CONTENT) also gets full width; otherwise its width is capped at the
            // container's. For example, at a container width of 1080, lp.width 600 gives 600 and
            // lp.width 1200 gives 1080.
            int childWidthSpec = lp.role == LayoutParams.ROLE_CONTENT || lp.width < 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.min(lp.width, width), MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View left = findChild(LayoutParams.ROLE_PRIMARY_MENU);
        View right = findChild(LayoutParams.ROLE_SECONDARY_MENU);
        // The content shifts right by the left menu's width or left by the right menu's. With a
        // 600-wide left menu in a 1080-wide container, content spans 600 to 1680, and its right
        // part lies past the edge. A 400-wide right menu puts content at -400 to 680.
        int offset = 0;
        if (mSlideState == STATE_OPEN_LEFT && left != null) {
            offset = left.getMeasuredWidth();
        } else if (mSlideState == STATE_OPEN_RIGHT && right != null) {
            offset = -right.getMeasuredWidth();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int role = ((LayoutParams) child.getLayoutParams()).role;
            if (role == LayoutParams.ROLE_CONTENT) {
                child.layout(offset, 0, offset + width, height);
            } else if (role == LayoutParams.ROLE_PRIMARY_MENU) {
                // Menus are always laid out at their edges, but only the open one is visible; the
                // shifted content uncovers it.
                child.setVisibility(mSlideState == STATE_OPEN_LEFT ? VISIBLE : INVISIBLE);
                child.layout(0, 0, child.getMeasuredWidth(), height);
            } else {
                child.setVisibility(mSlideState == STATE_OPEN_RIGHT ? VISIBLE : INVISIBLE);
                child.layout(width - child.getMeasuredWidth(), 0, width, height);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other param types makes addView convert them through generateLayoutParams, so
        // the casts elsewhere hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params become content that fills the container.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.ROLE_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converting foreign params keeps width and height but always gives the content role. A
        // menu must be added with SlideMenu.LayoutParams carrying its role.
        return new LayoutParams(p.width, p.height, LayoutParams.ROLE_CONTENT);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int ROLE_CONTENT = 0;
        public static final int ROLE_PRIMARY_MENU = 1;
        public static final int ROLE_SECONDARY_MENU = 2;

        /**
         * One of the three ROLE_ values, read at each measure and layout pass.
         */
        public int role;

        public LayoutParams(int width, int height, int role) {
            super(width, height);
            this.role = role;
        }
    }

    /**
     * Called only from setSlideState after a real change, with the new state and its end offset.
     */
    public interface OnSlideStateChangeListener {
        void onSlideStateChange(int state);

        void onSlideOffsetChange(float percent);
    }
}
