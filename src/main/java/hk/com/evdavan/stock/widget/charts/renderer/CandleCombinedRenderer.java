/*
 * Builds the combined renderer list for a CandleChart from its draw order. Bar, bubble, line and
 * scatter data use the chart's own animator and viewport. Candle data uses a CandleStickRenderer
 * built from the stock, the candle chart and the volume chart. Highlights are drawn only through
 * the candle renderer, and the list is created once, in the constructor, after the fields are
 * assigned.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import hk.com.evdavan.stock.widget.charts.ChartStockCandleStick;
import hk.com.evdavan.stock.widget.charts.charts.CandleChart;
import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;

import java.util.ArrayList;

public class CandleCombinedRenderer extends CombinedChartRenderer {

    private ChartStockCandleStick stock;
    private CandleChart candleChart;
    private VolumeChart volumeChart;

    public CandleCombinedRenderer(ChartStockCandleStick stock, CandleChart candleChart, VolumeChart volumeChart) {
        super(candleChart, candleChart.getAnimator(), candleChart.getViewPortHandler());
        this.stock = stock;
        this.candleChart = candleChart;
        this.volumeChart = volumeChart;
        // This runs after the fields are set. During the super constructor, stock, candleChart and
        // volumeChart are still null, which is why createRenderers is left empty.
        buildRenderers();
    }

    @Override
    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        // renderers are created in buildRenderers()
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Bar, bubble, line and scatter renderers are skipped, so highlight marks come only from
        // the candle renderer.
        for(DataRenderer r : mRenderers) {
            if(r instanceof CandleStickRenderer) {
                r.drawHighlighted(c, indices);
            }
        }
    }

    private void buildRenderers() {
        final CandleChart chart = candleChart;
        final ChartAnimator animator = candleChart.getAnimator();
        final ViewPortHandler viewPortHandler = candleChart.getViewPortHandler();
        // Replaces any list left by the superclass; renderers are added in the chart's draw order.
        mRenderers = new ArrayList<>();
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    // Each data type is checked only once, here. A type whose data is null at
                    // construction gets no renderer.
                    if (chart.getBarData() != null) {
                        mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null) {
                        mRenderers.add(new BubbleChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        // Takes the stock and both charts instead of the animator and viewport
                        // that the library renderers use.
                        mRenderers.add(new CandleStickRenderer(stock, candleChart, volumeChart));
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                default:
                    // Any draw-order value not handled above makes construction fail.
                    throw new IllegalArgumentException("order");
            }
        }
    }
}
