// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Passes every step to its renderers, which the app builds in createRenderers. */
public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        createRenderers(chart, animator, viewPortHandler);
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        // An empty list, unlike MPAndroidChart, which adds a renderer for each data type in the
        // chart's draw order; unless a subclass overrides this, every delegating call here does
        // nothing.
        mRenderers = new ArrayList<>();
    }

    @Override
    public void calcXBounds(BarLineChartBase chart, int xAxisModulus) {
        super.calcXBounds(chart, xAxisModulus);
        for (DataRenderer r : mRenderers) {
            r.calcXBounds(chart, xAxisModulus);
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer r : mRenderers) {
            r.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers) {
            r.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer r : mRenderers) {
            r.drawHighlighted(c, indices);
        }
    }
}
