/*
 * A LinearLayout that remembers where the latest touch landed, in its own coordinates, by
 * recording each event seen in onInterceptTouchEvent before normal dispatch continues.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 记录最近一次触摸点坐标的LinearLayout
 */
public class IMELinearLayoutForWeb extends LinearLayout {

    /**
     * Public and updated in place, so anyone holding this reference sees later touches; it reads
     * (0,0) until the first event.
     */
    public PointF touchPoint = new PointF();

    public IMELinearLayoutForWeb(Context context) {
        super(context);
    }

    public IMELinearLayoutForWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMELinearLayoutForWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event != null) {
            touchPoint.set(event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }
}
