/*
 * Shows a line chart with the same custom axis renderers and deferred offset handling as the other
 * charts here, plus a glow effect. If the account manager reports a synced server time at init, an
 * animator loaded from resources is started on this view. Each draw ends that animator once the
 * check turns false. setRadius and setTranslucent pass glow settings to the renderer when it is a
 * TrendLineRenderer.
 */
package hk.com.evdavan.stock.widget.charts.charts;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.DataRenderer;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.widget.charts.renderer.CustomXAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.TrendLineRenderer;

public class TrendChart extends LineChart{

    private AnimatorSet fadeAnimator;
    /**
     * True while fixed offsets apply; calculateOffsets then leaves the margins alone.
     */
    private boolean viewPortOffsetsEnabled = false;

	public TrendChart(Context context) {
		super(context);
	}

	public TrendChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrendChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void init() {
		super.init();

        // Starts the animation at most once per view, and only while the server time is synced.
        if (StockApplication.getInstance().getAccountManager().isServerTimeSynced() && fadeAnimator == null) {
            startFadeAnimation();
        }

		// Replaces the axis renderers that super.init created, so these lines must run after it.
		mXAxisRenderer = new CustomXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
		mAxisRendererLeft = new CustomYAxisRenderer(this, mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new CustomYAxisRenderer(this, mViewPortHandler, mAxisRight, mRightAxisTransformer);
	}
	
	@Override
    public void setViewPortOffsets(final float left, final float top,
                                   final float right, final float bottom) {
        viewPortOffsetsEnabled = true;
        // The offsets are applied later from the view's message queue. The flag is set first so
        // that calculations run before then keep the current margins.
        post(TrendViewPortRunnable.create(this, left, top, right, bottom));
    }

    final void applyViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    @Override
    public void resetViewPortOffsets() {
        // Clears the flag first; otherwise calculateOffsets would skip the margin update.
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

    /**
     * Does nothing to the glow unless the renderer is a TrendLineRenderer, but the view is redrawn
     * either way.
     */
    public void setRadius(float radius) {
        DataRenderer renderer = getRenderer();
        if (renderer instanceof TrendLineRenderer) {
            ((TrendLineRenderer) renderer).setGlowRadius(radius);
        }

        invalidate();
    }

    /**
     * Unlike setRadius, this does not invalidate the view, so the new alpha shows only on the next
     * redraw.
     */
    public void setTranslucent(int translucent) {
        DataRenderer renderer = getRenderer();
        if (renderer instanceof TrendLineRenderer) {
            ((TrendLineRenderer) renderer).setGlowAlpha(translucent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Checked on every draw so a running fade stops once trading time is over.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            if (!StockApplication.getInstance().getAccountManager().isServerTimeSynced()) {
                fadeAnimator.end();
            }
        }
    }

    private void startFadeAnimation() {
        // The loaded resource must be an AnimatorSet, or this cast throws.
        fadeAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.fade_in_and_out);
        fadeAnimator.setTarget(this);
        fadeAnimator.start();
    }

}
