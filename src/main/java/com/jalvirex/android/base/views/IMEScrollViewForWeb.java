/*
 * A ScrollView that keeps the coordinates of the most recent touch, captured in
 * onInterceptTouchEvent before the usual scrolling and interception logic runs.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 记录最近一次触摸点坐标的ScrollView
 */
public class IMEScrollViewForWeb extends ScrollView {

    /**
     * Shared mutable point, overwritten on each intercepted event and left at (0,0) before any
     * touch, so callers read the last position.
     */
    public PointF touchPoint = new PointF();

    public IMEScrollViewForWeb(Context context) {
        super(context);
    }

    public IMEScrollViewForWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEScrollViewForWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event != null) {
            touchPoint.set(event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }
}
