/*
 * A pull-to-refresh frame that also lets the user drag up past the end of its list to fire
 * onRefreshTriggered. The constructors install a RefreshHeaderView as the frame's header and UI
 * handler, and onFinishInflate takes the first child as the RecyclerView. dispatchTouchEvent
 * tracks a gesture across events through atEdge, pulling and lastTouchY. An upward drag that
 * starts at the bottom moves the list's children by half the finger movement, and lifting the
 * finger scrolls to the last visible item and calls onRefreshTriggered. Every event is still
 * passed on to the frame afterwards.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.RecyclerScrollHelper;

public class PullRefurbishView extends PtrFrameLayout {

    private RefreshHeaderView headerView;
    private PullRefurbishListener operator;

    private Rect childBounds = new Rect();

    private RecyclerView recyclerView;
    private float lastTouchY = 0;

    private boolean atEdge = false;
    private boolean pulling = false;

    /**
     * Mirrors setEnabled so that dispatchTouchEvent can skip the bottom-pull handling while
     * disabled.
     */
    private boolean enabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public interface PullRefurbishListener {

        void onRefreshTriggered();
        void onPullStarted();
    }

    public void setPullRefurbishOperator(PullRefurbishListener operator) {
        this.operator = operator;
    }

    public void setHeaderBackground(int drawableRes) {
        headerView.setBackgroundResource(drawableRes);

        headerView.setHeadThemeColor(R.color.grey_light);
    }

    public void setLastUpdateTimeRelateObject(Object relateObject) {
        if (headerView != null) {
            headerView.setLastUpdateTimeRelateObject(relateObject);
        }
    }

    public PullRefurbishView(Context context) {
        super(context);
        initHeader();
    }

    public PullRefurbishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PullRefurbishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child must be a RecyclerView, since any other type makes the cast throw.
            // With no children the bottom-pull handling stays off.
            recyclerView = (RecyclerView) getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (recyclerView != null) {
            childBounds.set(recyclerView.getLeft(), recyclerView.getTop(),
                            recyclerView.getRight(), recyclerView.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (recyclerView == null || !enabled) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Whether the list was already at the bottom when the finger went down decides
                // whether the first moves can pull.
                atEdge = isAtBottom();
                lastTouchY = event.getY();

                break;

            case MotionEvent.ACTION_UP:

                if (pulling) {
                    // Scroll to bottom
                    int lastPosition = RecyclerScrollHelper.create(recyclerView).findLastVisiblePosition();
                    recyclerView.scrollToPosition(lastPosition);

                    if (operator != null) {
                        operator.onRefreshTriggered();
                    }

                    atEdge = false;
                    pulling = false;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                // When the gesture did not start at the bottom, each move checks the edge again
                // and notifies onPullStarted without offsetting anything.
                if (!atEdge) {
                    atEdge = isAtBottom();

                    if (operator != null) {
                        operator.onPullStarted();
                    }

                    break;
                }

                // Pull, about 2:1 ratio
                int delta = (int) (event.getY() - lastTouchY);
                // Only upward movement (negative delta) pulls; downward movement just updates
                // lastTouchY. For example, a move from y 500 to 480 gives a delta of -20 and
                // shifts the children up 10 pixels.
                int dy = delta < 0 ? -1 : 0;

                lastTouchY = event.getY();

                if (dy != 0) {
                    recyclerView.offsetChildrenVertical((int) (delta * 0.5f));

                    pulling = true;
                }

                break;

            default:
                break;
        }

        boolean result = super.dispatchTouchEvent(event);

        return result;
    }

    private boolean isAtBottom() {
        RecyclerScrollHelper scrollHelper = RecyclerScrollHelper.create(recyclerView);
        int childCount = recyclerView.getChildCount();
        int itemCount = scrollHelper.getItemCount();
        int firstVisible = scrollHelper.findFirstVisiblePosition();

        // True when the visible rows reach the last item and the list holds more items than it
        // shows. With 20 items, 8 children and first visible 12 it is true; with 5 items in 5
        // children it is false.
        return firstVisible + childCount >= itemCount && itemCount > childCount;
    }

    private void initHeader() {
        headerView = new RefreshHeaderView(getContext());
        setHeaderView(headerView);

        addPtrUIHandler(headerView);
    }
}
