/*
 * Draws a candlestick chart. initBuffers creates one shadow buffer and one body buffer per data
 * set, and it must run before drawData, which looks those buffers up by data set index. drawData
 * skips hidden sets and hands each visible set to drawCandles. drawCandles fills the buffers with
 * the entries on screen, converts them to pixels and draws each body and its wicks.
 * drawHighlighted draws a full-height line at the first highlighted index and passes that index to
 * the landscape chart when there is one.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.buffer.CandleBodyBuffer;
import com.github.mikephil.charting.buffer.CandleShadowBuffer;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;

import hk.com.evdavan.stock.widget.charts.ChartStockCandleStick;
import hk.com.evdavan.stock.widget.charts.ChartStockCandleStickLandscape;
import hk.com.evdavan.stock.widget.charts.charts.CandleChart;

import java.util.ArrayList;
import java.util.List;

public class CandleStickRenderer extends DataRenderer {

    /**
     * Source of the candle data, transformers and viewport.
     */
    private CandleChart candleChart;
    /**
     * The view that drawExtras invalidates.
     */
    private Chart chart;
    /**
     * Set only when the chart passed in is the landscape variant; otherwise null, which
     * drawHighlighted checks before calling it.
     */
    private ChartStockCandleStickLandscape landscapeChart;

    /**
     * buffers for drawing the candles
     */
    private List<CandleShadowBuffer> shadowBuffers;
    /**
     * Both lists hold one buffer per data set, in getDataSets() order, so drawCandles picks its
     * buffers by the set's index.
     */
    private List<CandleBodyBuffer> bodyBuffers;

    public CandleStickRenderer(ChartStockCandleStick candleStickChart, CandleChart chart, Chart chartViewGroup) {
        super(chart.getAnimator(), chart.getViewPortHandler());

        if (candleStickChart instanceof ChartStockCandleStickLandscape) {
            landscapeChart = (ChartStockCandleStickLandscape) candleStickChart;
        }
        this.candleChart = chart;
        this.chart = chartViewGroup;
    }

    @Override
    public void initBuffers() {
        // The lists are rebuilt here, so a change in the number of data sets or entries needs
        // another call before drawing.
        shadowBuffers = new ArrayList<>();
        bodyBuffers = new ArrayList<>();

        CandleData candleData = candleChart.getCandleData();

        for (CandleDataSet set : candleData.getDataSets()) {
            // Four floats per entry: x, high, x, low for the shadow, and left, close, right, open
            // for the body.
            shadowBuffers.add(new CandleShadowBuffer(set.getValueCount() * 4));
            bodyBuffers.add(new CandleBodyBuffer(set.getValueCount() * 4));
        }
    }

    @Override
    public void drawData(Canvas c) {

        CandleData candleData = candleChart.getCandleData();

        for (CandleDataSet set : candleData.getDataSets()) {

            if (!set.isVisible()) {
                continue;
            }

            drawCandles(c, set);
        }
    }

    private void drawCandles(Canvas c, CandleDataSet dataSet) {

        Transformer trans = candleChart.getTransformer(dataSet.getAxisDependency());

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // This set's position in the data, used to pick its matching shadow and body buffers.
        int dataSetIndex = candleChart.getCandleData().getIndexOfDataSet(dataSet);

        List<CandleEntry> dataEntries = dataSet.getYVals();

        // Entry positions at the leftmost and rightmost visible x indices.
        int entryFrom = dataSet.getEntryPosition(dataSet.getEntryForXIndex(mMinX));
        int entryTo = dataSet.getEntryPosition(dataSet.getEntryForXIndex(mMaxX));

        // Both bounds are clamped to the entry list, and maxx is exclusive because of the +1: if
        // entries 3 to 7 are visible, minx=3 and maxx=8.
        int minx = Math.max(entryFrom, 0);
        int maxx = Math.min(entryTo + 1, dataEntries.size());

        // Float count for the visible entries: five entries give 20.
        int range = (maxx - minx) * 4;

        int pointsPerEntry = 4;

        // Last x index the horizontal animation has reached. With minx=10, maxx=20 and phaseX=0.5
        // this is ceil(15)=15, and entries beyond it are skipped in the loop below.
        int endx = (int) Math.ceil((maxx - minx) * phaseX + minx);

        CandleShadowBuffer shadowBuffer = shadowBuffers.get(dataSetIndex);
        shadowBuffer.setPhases(phaseX, phaseY);
        // The buffers are filled only for the visible slice, so slot j/4 in them is entry
        // j/4+minx.
        shadowBuffer.limitFrom(minx);
        shadowBuffer.limitTo(maxx);
        shadowBuffer.feed(dataEntries);

        // Converted in place to pixels; from here on a larger y is lower on the screen.
        trans.pointValuesToPixel(shadowBuffer.buffer);

        float shadowSize = dataSet.getShadowWidth();
        mRenderPaint.setStrokeWidth(shadowSize);

        CandleBodyBuffer bodyBuffer = bodyBuffers.get(dataSetIndex);
        bodyBuffer.setBodySpace(dataSet.getBodySpace());
        bodyBuffer.setPhases(phaseX, phaseY);
        bodyBuffer.limitFrom(minx);
        bodyBuffer.limitTo(maxx);
        bodyBuffer.feed(dataEntries);

        trans.pointValuesToPixel(bodyBuffer.buffer);

        for (int j = 0; j < range; j += pointsPerEntry) {

            if (!fitsBounds(dataEntries.get(j / pointsPerEntry + minx).getXIndex(), mMinX, endx)) {
                continue;
            }

            // body buffer holds left, close, right, open; shadow buffer holds x, high, x, low
            float left = bodyBuffer.buffer[j];
            float close = bodyBuffer.buffer[j + 1];
            float right = bodyBuffer.buffer[j + 2];
            float open = bodyBuffer.buffer[j + 3];
            float center = (left + right) / 2;
            float shadowH = shadowBuffer.buffer[j + 1];
            float shadowL = shadowBuffer.buffer[j + 3];

            // In pixels a larger y is lower, so close > open means the close price is below the
            // open, a falling candle. A decreasing color of -1 falls back to the set's per-entry
            // color.
            if (close > open) {

                if (dataSet.getDecreasingColor() == -1) {
                    mRenderPaint.setColor(dataSet.getColor(j / pointsPerEntry + minx));
                } else {
                    mRenderPaint.setColor(dataSet.getDecreasingColor());
                }

                mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                // The body runs from open at its top edge to close at its bottom edge. The wicks
                // run from the high down to open and from the low up to close.
                c.drawRect(left, open, right, close, mRenderPaint);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(center, shadowH, center, open, mRenderPaint);
                c.drawLine(center, shadowL, center, close, mRenderPaint);

            } else if (close < open) {

                // Rising candle: close sits above open on screen, so the body runs from close to
                // open.
                if (dataSet.getIncreasingColor() == -1) {
                    mRenderPaint.setColor(dataSet.getColor(j / pointsPerEntry + minx));
                } else {
                    mRenderPaint.setColor(dataSet.getIncreasingColor());
                }

                mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());

                c.drawRect(left, close, right, open, mRenderPaint);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(center, shadowH, center, close, mRenderPaint);
                c.drawLine(center, shadowL, center, open, mRenderPaint);

            } else {
                // Open equals close: the body becomes a horizontal line at that price, with a wick
                // drawn from high to low.
                mRenderPaint.setColor(dataSet.getIncreasingColor());
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(left, close, right, open, mRenderPaint);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(center, shadowH, center, close, mRenderPaint);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(center, shadowH, center, shadowL, mRenderPaint);
            }

        }
    }

    /**
     * No value labels are drawn on the candles.
     */
    @Override
    public void drawValues(Canvas c) {

    }

    /**
     * Requests a redraw of the view passed to the constructor each time extras are drawn.
     */
    @Override
    public void drawExtras(Canvas c) {
        chart.invalidate();
    }

    /**
     * Needs at least one highlight and uses only the first. The index is capped at the last x
     * value, and the line takes its colour and axis from the first data set.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        int xIndex = Math.min(indices[0].getXIndex(), candleChart.getCandleData().getYValCount() - 1);
        CandleDataSet candleDataSet = candleChart.getCandleData().getDataSetByIndex(0);
        if (candleDataSet != null) {
            mHighlightPaint.setColor(candleDataSet.getHighLightColor());

            float[] pts = new float[4];
            pts[0] = xIndex;
            pts[1] = 0;
            pts[2] = xIndex;
            pts[3] = 0;

            // Only the pixel x is kept; the y values are replaced with the content top and bottom,
            // which gives a full-height line.
            candleChart.getTransformer(candleDataSet.getAxisDependency()).pointValuesToPixel(pts);

            pts[1] = candleChart.getViewPortHandler().contentTop();
            pts[3] = candleChart.getViewPortHandler().contentBottom();
            c.drawLines(pts, mHighlightPaint);

            // The landscape chart receives the capped index through showHighlight.
            if (landscapeChart != null) {
                landscapeChart.showHighlight(xIndex);
            }
        }
    }
}
