/*
 * Shows a combined chart whose axes are drawn by custom renderers and whose content margins come
 * from ChartOffsetUtils. Fixed offsets from the caller are queued with post and applied later by a
 * CandleViewPortRunnable. A flag keeps calculateOffsets from replacing those offsets until
 * resetViewPortOffsets clears it.
 */
package hk.com.evdavan.stock.widget.charts.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

import hk.com.evdavan.stock.widget.charts.renderer.CustomXAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;

public class CandleChart extends CombinedChart {

    /**
     * True once fixed offsets were requested; while it is set, calculateOffsets leaves the
     * viewport margins alone.
     */
    private boolean viewPortOffsetsEnabled = false;

	public CandleChart(Context context) {
		super(context);
	}

	public CandleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CandleChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init() {
		super.init();

		// Replaces the axis renderers that super.init created, so these lines must run after it.
		mXAxisRenderer = new CustomXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
		mAxisRendererLeft = new CustomYAxisRenderer(this, mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new CustomYAxisRenderer(this, mViewPortHandler, mAxisRight, mRightAxisTransformer);
	}


    @Override
    public void setViewPortOffsets(final float left, final float top,
                                   final float right, final float bottom) {
        viewPortOffsetsEnabled = true;
        // The offsets are applied on a later pass of the view's message queue, not here. The flag
        // is set first so that a calculation running before then does not reset the margins.
        post(CandleViewPortRunnable.create(this, left, top, right, bottom));
    }

    final void applyViewPortOffsets(float left, float top, float right, float bottom) {
        // Sets the margins, then rebuilds both transform matrices so values map into the new
        // content area.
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
        ChartOffsetUtils.updateChartOffsets(viewPortOffsetsEnabled, mLegend,
                mAxisLeft, mAxisRight, mXAxis, mAxisRendererLeft, mViewPortHandler);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }
	
}
