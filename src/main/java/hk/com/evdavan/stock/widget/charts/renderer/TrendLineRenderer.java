/*
 * Line-chart renderer for a trend chart. It adds a crosshair highlight, a dot where the crosshair
 * meets the line, and a glowing marker on the last data point. Highlights and the glow read only
 * the first data set. drawExtras draws the library's extras, then the glow when the server time is
 * synced, then asks the other chart view to redraw. The glow's radius and alpha come from the
 * setters and stay 0 until they are called.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.widget.charts.ChartTrendTime;
import hk.com.evdavan.stock.widget.charts.ChartTrendTimeLandscape;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;

public class TrendLineRenderer extends LineChartRenderer {

    /**
     * The view invalidated after every drawExtras.
     */
    private Chart trendTimeChart;
    private ChartTrendTime trendChart;
    /**
     * Pixel radius of the highlight dot and of the solid marker.
     */
    private final float radius = 5;
    private Paint glowPaint;
    private Paint dotPaint;
    /**
     * Radius and alpha of the glow circle, set from outside.
     */
    private float glowRadius;
    private int glowAlpha;

    public TrendLineRenderer(ChartTrendTime trendChart, TrendChart chart, Chart trendTimeChart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());

        this.trendChart = trendChart;
        this.trendTimeChart = trendTimeChart;
        // Runs after trendChart is assigned, because it reads that chart's context.
        initPaints();
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight i : indices) {
            LineDataSet set = mChart.getLineData().getDataSetByIndex(0);
            if (set == null) {
                continue;
            }

            mHighlightPaint.setColor(set.getHighLightColor());
            // Capped at the last entry of the first data set.
            int xIndex = Math.min(set.getValueCount() - 1, i.getXIndex());

            // do not highlight an index beyond the currently animated range
            if (xIndex > mChart.getXChartMax() * mAnimator.getPhaseX()) {
                continue;
            }

            float yArr = set.getYValForXIndex(xIndex) * mAnimator.getPhaseY();
            // Two segments: a vertical one at xIndex across the y range, and a horizontal one at
            // the entry's value across the x range.
            float[] pts = new float[] {
                xIndex,
                mChart.getYChartMax(),
                xIndex,
                mChart.getYChartMin(),
                mChart.getXChartMin(),
                yArr,
                mChart.getXChartMax(),
                yArr
            };

            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

            c.drawLines(pts, mHighlightPaint);
            // pts[0] is the pixel x of the vertical segment and pts[5] the pixel y of the
            // horizontal one, so the dot lands where they cross.
            drawDot(c, pts[0], pts[5]);

            if (trendChart instanceof ChartTrendTimeLandscape) {
                ((ChartTrendTimeLandscape) trendChart).showHighlight(xIndex);
            }
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
        super.drawExtras(canvas);
        drawGlow(canvas);

        trendTimeChart.invalidate();
    }

    private void drawDot(Canvas c, float x, float y) {
        // Filled for the dot, then set back to STROKE so later highlight lines are drawn as lines.
        mHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        c.drawCircle(x, y, radius, mHighlightPaint);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    private void drawGlow(Canvas canvas) {
        // No glow or marker is drawn unless the account manager reports the server time as synced.
        boolean trading = StockApplication.getInstance().getAccountManager().isServerTimeSynced();
        if (trading) {
            LineData lineData = mChart.getLineData();
            LineDataSet dataSet = lineData.getDataSetByIndex(0);
            float[] pts = new float[2];
            long count = dataSet.getValueCount();
            float yVal = dataSet.getYValForXIndex((int) count - 1);

            // The last entry sits at x = count - 1, with its value scaled by the vertical
            // animation phase.
            pts[0] = count - 1;
            pts[1] = yVal * mAnimator.getPhaseY();
            mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);

            glowPaint.setAlpha(glowAlpha);
            // The glow circle is drawn first, then the solid marker on top of it.
            canvas.drawCircle(pts[0], pts[1], glowRadius, glowPaint);
            canvas.drawCircle(pts[0], pts[1], radius, dotPaint);
        }
    }

    public void setGlowRadius(float radius) {
        glowRadius = radius;
    }

    public void setGlowAlpha(int glowAlpha) {
        this.glowAlpha = glowAlpha;
    }

    private void initPaints() {
        glowPaint = new Paint();
        dotPaint = new Paint();

        Context context = trendChart.getContext();
        glowPaint.setColor(ContextCompat.getColor(context, R.color.blue));
        dotPaint.setColor(ContextCompat.getColor(context, R.color.blue));

        glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
