// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    /** First and last x index inside the content area, set before each draw. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    protected boolean fitsBounds(float val, float min, float max) {
        return val >= min && val <= max;
    }

    /** The visible x index range of the chart, its start aligned to the label step. */
    public void calcXBounds(BarLineChartBase chart, int xAxisModulus) {
        float[] pts = new float[]{mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int low = (int) Math.max(0, Math.floor(pts[0]));
        // MPAndroidChart pads this range by about one label step at each end; here it stops at the
        // visible indices.
        mMinX = Math.max(0, low - low % Math.max(1, xAxisModulus));
        mMaxX = (int) Math.min(chart.getData().getXValCount() - 1, Math.ceil(pts[2]));
    }
}
