/*
 * Bar renderer that draws a vertical highlight line over the bars. drawData lets the library draw
 * the bars first and then adds the line, so it stays on top. The line uses the first highlight and
 * the first data set, with its index capped at the last bar.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;

public class VolumeHighlightRenderer extends BarChartRenderer {
    private Chart chartView;

    public VolumeHighlightRenderer(Chart chartView, VolumeChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        this.chartView = chartView;
    }

    @Override
    public void drawData(Canvas c) {
        super.drawData(c);

        drawHighlight(c);
    }

    public void drawHighlight(Canvas c) {
        // Highlight state is read from the separate view passed to the constructor, not from this
        // renderer's chart.
        if (chartView.getData().isHighlightEnabled() && chartView.valuesToHighlight()) {
            BarDataSet barDataSet = mChart.getBarData().getDataSetByIndex(0);
            int xIndex = Math.min(barDataSet.getValueCount() - 1, chartView.getHighlighted()[0].getXIndex());

            mHighlightPaint.setColor(barDataSet.getHighLightColor());
            // A fixed 2 px line, converted to pixels, from the chart's y maximum down to its y
            // minimum at the bar's x.
            mHighlightPaint.setStrokeWidth(2);

            float[] pts = new float[4];
            pts[0] = xIndex;
            pts[1] = mChart.getYChartMax();
            pts[2] = xIndex;
            pts[3] = mChart.getYChartMin();

            mChart.getTransformer(barDataSet.getAxisDependency()).pointValuesToPixel(pts);
            c.drawLines(pts, mHighlightPaint);
        }
    }
}
