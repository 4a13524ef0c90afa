// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Holds the chart for the app's subclass; draws nothing itself. */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    /**
     * MPAndroidChart's version draws the lines and circles; this stub inherits empty drawing
     * methods.
     */
    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }
}
