/*
 * Shows a bar chart with the same custom axis renderers and deferred offset handling as
 * CandleChart. Fixed offsets are posted to a VolumeViewPortRunnable and applied later. A flag
 * keeps calculateOffsets from replacing them until resetViewPortOffsets clears it.
 */
package hk.com.evdavan.stock.widget.charts.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

import hk.com.evdavan.stock.widget.charts.renderer.CustomXAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;

public class VolumeChart extends BarChart {

    /**
     * Set by setViewPortOffsets and cleared by resetViewPortOffsets; while it is true, the margins
     * are not recalculated.
     */
    private boolean viewPortOffsetsEnabled = false;

	public VolumeChart(Context context) {
		super(context);
	}

	public VolumeChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolumeChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init() {
		super.init();

		mXAxisRenderer = new CustomXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
		mAxisRendererLeft = new CustomYAxisRenderer(this, mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new CustomYAxisRenderer(this, mViewPortHandler, mAxisRight, mRightAxisTransformer);
	}

    @Override
    public void setViewPortOffsets(final float left, final float top,
                                   final float right, final float bottom) {
        viewPortOffsetsEnabled = true;
        // The flag is set before posting, so that calculations run before the runnable keep the
        // current margins.
        post(VolumeViewPortRunnable.create(this, left, top, right, bottom));
    }

    final void applyViewPortOffsets(float left, float top, float right, float bottom) {
        // Sets the margins, then rebuilds both transform matrices so bars map into the new content
        // area.
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    @Override
    public void resetViewPortOffsets() {
        // Clears the flag before recalculating; otherwise calculateOffsets would skip the margin
        // update.
        viewPortOffsetsEnabled = false;
        calculateOffsets();
    }

    @Override
    public void calculateOffsets()
    {
        // Measures the y-label sample with the right axis renderer's paint, where the other charts
        // use the left one.
        ChartOffsetUtils.updateChartOffsets(viewPortOffsetsEnabled, mLegend,
                mAxisLeft, mAxisRight, mXAxis, mAxisRendererRight, mViewPortHandler);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }
	
	
}
