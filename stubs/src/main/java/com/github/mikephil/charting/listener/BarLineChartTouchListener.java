// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Taps highlight, a drag moves the chart sideways (or highlights), two fingers zoom along x. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private final Matrix mMatrix;
    private float mLastX;
    private float mSavedXDist;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        super(chart);
        this.mMatrix = touchMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (l != null) {
                    l.onChartGestureStart(event, mLastGesture);
                }
                mLastX = event.getX();
                mLastGesture = ChartGesture.DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    mLastGesture = ChartGesture.X_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastGesture == ChartGesture.X_ZOOM && event.getPointerCount() >= 2 && mSavedXDist > 0) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    float scale = dist / mSavedXDist;
                    // Only the x axis is scaled here; MPAndroidChart also zooms along y when y
                    // scaling is enabled.
                    mMatrix.postScale(scale, 1f, (event.getX(0) + event.getX(1)) / 2f - mChart.getViewPortHandler().offsetLeft(), 0f);
                    mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
                    mSavedXDist = dist;
                    if (l != null) {
                        l.onChartScale(event, scale, 1f);
                    }
                } else if (mLastGesture == ChartGesture.DRAG) {
                    if (mChart.isDragEnabled() && !(mChart.isFullyZoomedOut() && mChart.isHighlightPerDragEnabled())) {
                        // The chart moves on every move event; MPAndroidChart waits until the
                        // finger has passed a small trigger distance.
                        float dx = event.getX() - mLastX;
                        // Only x is translated; MPAndroidChart drags along both axes.
                        mMatrix.postTranslate(dx, 0f);
                        mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
                        if (l != null) {
                            l.onChartTranslate(event, dx, 0f);
                        }
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                    mLastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastGesture = ChartGesture.NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (l != null) {
                    l.onChartGestureEnd(event, mLastGesture);
                }
                mLastGesture = ChartGesture.NONE;
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (!mChart.isHighlightPerTapEnabled()) {
            return false;
        }
        // A second tap on the highlighted value keeps it highlighted; MPAndroidChart clears the
        // highlight then.
        mChart.highlightValue(mChart.getHighlightByTouchPoint(e.getX(), e.getY()));
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }
}
