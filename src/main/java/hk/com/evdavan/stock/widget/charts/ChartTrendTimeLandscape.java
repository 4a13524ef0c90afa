/*
 * Turns the trend chart into an interactive landscape view: dragging or tapping the price chart
 * highlights a point, and showHighlight builds a coloured text line for that item. initTrendChart
 * installs a TrendTouchListener on the chart's touch matrix, and setChartHighlightView later
 * passes the text listener to it. Axis labels move outside both charts, and the price axes gain a
 * middle label at preClose. The volume chart stays non-interactive, while its axis labels are
 * shown.
 */
package hk.com.evdavan.stock.widget.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.YAxis;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.widget.charts.charts.ChartOffsetUtils;
import hk.com.evdavan.stock.widget.charts.gesture.TrendTouchListener;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;

import java.text.DecimalFormat;

public class ChartTrendTimeLandscape extends ChartTrendTime {

    private ChartTextListener highlightListener;
    private TrendTouchListener touchListener;

    public ChartTrendTimeLandscape(Context context) {
        super(context);
    }

    public ChartTrendTimeLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartTrendTimeLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChartTrendTimeLandscape inflateLandscape(ViewGroup parent) {
        return (ChartTrendTimeLandscape) ViewInflater.inflateWithParent(parent, R.layout.view_chart_timetrend_landscape);
    }

    @Override
    protected void initTrendChart() {
        super.initTrendChart();
        // Removing the click listener set by the parent lets taps and drags on the price chart
        // drive highlighting instead.
        timeTrendChart.setOnClickListener(null);
        timeTrendChart.setDragEnabled(true);
        timeTrendChart.setHighlightPerTapEnabled(true);
        timeTrendChart.setHighlightPerDragEnabled(true);
        Matrix touchMatrix = timeTrendChart.getViewPortHandler().getMatrixTouch();
        // touchListener is created only here, during inflation; setChartHighlightView depends on
        // it already existing.
        touchListener = new TrendTouchListener(timeTrendChart, touchMatrix);
        timeTrendChart.setOnTouchListener(touchListener);
        timeTrendChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        timeTrendChart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }

    @Override
    protected void updateAxisRange() {
        super.updateAxisRange();
        CustomYAxisRenderer leftRenderer = (CustomYAxisRenderer) timeTrendChart.getRendererLeftYAxis();
        // Adds a middle label at the previous close, two decimals; the right axis shows 0.00% at
        // the same height.
        leftRenderer.setMiddleLabels(new String[]{NumberUtils.formatDigitsValue(2, preClose)});
        CustomYAxisRenderer rightRenderer = (CustomYAxisRenderer) timeTrendChart.getRendererRightYAxis();
        rightRenderer.setMiddleLabels(new String[]{"0.00%"});
    }

    @Override
    protected void setupVolumeChart() {
        super.setupVolumeChart();
        // The volume chart stays non-interactive; only its axis labels change from the parent
        // setup.
        volumeChart.setDragEnabled(false);
        volumeChart.setHighlightPerDragEnabled(false);
        volumeChart.setHighlightPerTapEnabled(false);
        volumeChart.setOnClickListener(null);
        YAxis leftYAxis = volumeChart.getAxisLeft();
        leftYAxis.setDrawLabels(true);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        YAxis rightYAxis = volumeChart.getAxisRight();
        rightYAxis.setDrawLabels(true);
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }

    @Override
    protected void updateVolumeLimits() {
        super.updateVolumeLimits();
    }

    /**
     * Must be called after inflation, because touchListener is created in initTrendChart. The same
     * listener also receives the text from showHighlight.
     */
    public void setChartHighlightView(ChartTextListener listener) {
        this.highlightListener = listener;
        touchListener.setListener(listener);
    }

    /**
     * index must be a valid position in items. The last four characters of the time string become
     * HH:MM, so a time ending in 0935 shows 09:35.
     */
    public void showHighlight(int index) {
        SpannableStringBuilder highlight = new SpannableStringBuilder();
        int timeLen = items.get(index).time.length();
        String time = items.get(index).time.substring(timeLen - 4, timeLen - 2)
                    + ":" + items.get(index).time.substring(timeLen - 2);
        int labelColor = ContextCompat.getColor(getContext(), R.color.grey_normal);
        int offset = 0;
        // Each append returns the offset where the next label begins, so the calls must run in
        // this order.
        offset = ChartOffsetUtils.appendColoredLabel(highlight, offset, R.string.chart_highlight_time, " " + time, labelColor);
        int priceColor = OrderTextHelper.getChangeColorBetween(items.get(index).price, preClose);
        offset = ChartOffsetUtils.appendColoredLabel(highlight, offset, R.string.chart_highlight_price,
                " " + NumberUtils.formatDigitsValue(StockUtils.getDecimalPlaces(stockType), items.get(index).price), priceColor);
        // Example: price 10.5 with preClose 10 gives 0.05, shown as "+5.00%". Negative values
        // already carry a minus sign from the format, and zero gets no sign.
        float percent = (items.get(index).price - preClose) / preClose;
        String priceString = new DecimalFormat("0.00%").format(percent);
        offset = ChartOffsetUtils.appendColoredLabel(highlight, offset, R.string.chart_highlight_percent,
                percent > 0 ? " +" + priceString : " " + priceString, priceColor);
        offset = ChartOffsetUtils.appendColoredLabel(highlight, offset, R.string.chart_highlight_avg_price,
                " " + NumberUtils.formatDigitsValue(StockUtils.getDecimalPlaces(stockType), items.get(index).avgPrice), labelColor);
        String[] volume = ChartOffsetUtils.formatVolume(items.get(index).volume);
        ChartOffsetUtils.appendColoredLabel(highlight, offset,
                R.string.chart_highlight_volume, " " + volume[0] + volume[1], labelColor);
        // Without a listener the text is built but not shown.
        if (highlightListener != null) {
            highlightListener.showText(highlight);
        }
    }

    @Override
    protected void updateTrendData() {
        super.updateTrendData();
        // Switches highlighting back on for the data sets that the parent disabled, so touches can
        // mark points on the new data.
        timeTrendChart.getLineData().setHighlightEnabled(true);
    }
}
