// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;

public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    /**
     * Only five gestures here; the library's enum also has Y_ZOOM, PINCH_ZOOM, ROTATE, DOUBLE_TAP
     * and FLING.
     */
    public enum ChartGesture { NONE, DRAG, X_ZOOM, SINGLE_TAP, LONG_PRESS }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected T mChart;
    protected GestureDetector mGestureDetector;

    public ChartTouchListener(T chart) {
        this.mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }
}
