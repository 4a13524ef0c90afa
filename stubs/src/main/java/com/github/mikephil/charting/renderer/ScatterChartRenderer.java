// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Holds the chart for the app's subclass; draws nothing itself. */
public class ScatterChartRenderer extends DataRenderer {

    protected BarLineChartBase mChart;

    /**
     * MPAndroidChart's version draws the scatter shapes; this stub inherits empty drawing methods.
     */
    public ScatterChartRenderer(BarLineChartBase chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }
}
