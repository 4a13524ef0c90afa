/*
 * Landscape candle-and-volume chart that adds dragging, horizontal zoom and long-press
 * highlighting on top of the parent chart, and shows a three-entry moving-average legend. Gesture
 * listeners mirror each chart's viewport onto the other so candles stay aligned with their volume
 * bars. A long press switches the candle chart from panning to highlighting, and showHighlight
 * turns one candle into a styled summary passed to an external ChartTextListener. The legend is
 * refreshed both when the Y range is updated and whenever a candle is highlighted.
 */
package hk.com.evdavan.stock.widget.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.charts.charts.ChartOffsetUtils;
import hk.com.evdavan.stock.widget.charts.gesture.MatrixSyncListener;
import hk.com.evdavan.stock.widget.charts.gesture.TrendTouchListener;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;

import java.util.List;

/**
 * Landscape stock chart kline, candle stick & volume bar, MA legend
 */
public class ChartStockCandleStickLandscape extends ChartStockCandleStick {
    /**
     * Used index-for-index with maPresets, so maPresets needs at least as many entries as there
     * are legends.
     */
    @Bind({R.id.legend1, R.id.legend2, R.id.legend3})
    List<TextView> txtLegendList;

    private ChartTextListener highlightListener;
    private TrendTouchListener touchListener;

    public ChartStockCandleStickLandscape(Context context) {
        super(context);
    }

    public ChartStockCandleStickLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartStockCandleStickLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChartStockCandleStickLandscape inflateLandscape(android.view.ViewGroup vg) {
        return (ChartStockCandleStickLandscape) ViewInflater.inflateWithParent(vg, R.layout.view_chart_stock_candle_stick_landscape);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }


    @Override
    @SuppressWarnings("deprecation")
    protected void configureCandleChart() {
        super.configureCandleChart();

        candleStickChart.setOnClickListener(null);
        candleStickChart.setDragEnabled(true);
        candleStickChart.setScaleXEnabled(true);

        // One instance is kept so the touch handler can reinstall the same listener later.
        final View.OnLongClickListener longClickListener = this::onChartLongClick;
        candleStickChart.setOnLongClickListener(longClickListener);
        final Matrix matrixTouch = candleStickChart.getViewPortHandler().getMatrixTouch();
        touchListener = new TrendTouchListener(candleStickChart, matrixTouch) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Every new touch-down installs the long-click listener again before the
                        // base touch handling runs.
                        candleStickChart.setOnLongClickListener(longClickListener);
                        break;
                }
                return super.onTouch(v, event);
            }
        };
        candleStickChart.setOnTouchListener(touchListener);

        // sync chart view moving with each other
        candleStickChart.setOnChartGestureListener(new MatrixSyncListener(candleStickChart, new Chart[]{volumeChart}));
        volumeChart.setOnChartGestureListener(new MatrixSyncListener(volumeChart, new Chart[]{candleStickChart}));

        final YAxis axisLeft = candleStickChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Four forced labels; the text of the middle three is supplied in updateLeftYAxisRange.
        axisLeft.setLabelCount(4, true);

        // Each legend's left compound drawable must be a GradientDrawable, or the cast throws; it
        // is tinted with the colour resource of the matching MA preset.
        for (int i = 0; i < txtLegendList.size(); i++) {
            // change legend bg color
            int bgColorId = maPresets.get(i).second;
            ((GradientDrawable) txtLegendList.get(i).getCompoundDrawables()[0]).setColor(ContextCompat.getColor(getContext(), bgColorId));
        }
        candleStickChart.invalidate();
    }

    /**
     * Stops panning and enables highlight by drag and tap; returning false leaves the long click
     * unconsumed.
     */
    boolean onChartLongClick(View v) {
        candleStickChart.setDragEnabled(false);
        candleStickChart.setHighlightPerDragEnabled(true);
        candleStickChart.setHighlightPerTapEnabled(true);
        return false;
    }

    @Override
    protected void updateLeftYAxisRange() {
        super.updateLeftYAxisRange();
        final float max = candleStickChart.getData().getYMax(YAxis.AxisDependency.LEFT);
        final float min = candleStickChart.getData().getYMin(YAxis.AxisDependency.LEFT);
        // The range is split into quarters, e.g. min 10 and max 18 give gap 2 and middle values
        // 12, 14 and 16, each formatted by formatDigitsValue with 2.
        final float gap = (max - min) / 4.f;
        final String v1 = NumberUtils.formatDigitsValue(2, min + gap);
        final String v2 = NumberUtils.formatDigitsValue(2, min + 2 * gap);
        final String v3 = NumberUtils.formatDigitsValue(2, min + 3 * gap);
        final String[] middleLabels =  {v1, v2, v3};
        // The cast requires the left Y-axis renderer to be a CustomYAxisRenderer.
        final CustomYAxisRenderer rendererRight = (CustomYAxisRenderer) candleStickChart.getRendererLeftYAxis();
        rendererRight.setMiddleLabels(middleLabels);
        // By default the legend shows the MA values of the last visible candle.
        updateLegend(visibleItems.size() - 1);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void configureVolumeChart() {
        super.configureVolumeChart();
        volumeChart.setOnClickListener(null);
        final YAxis axisLeft = volumeChart.getAxisLeft();
        axisLeft.setDrawLabels(true);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }

    @Override
    protected int getCandleCountPerPage() {
        return 360;
    }

    @Override
    protected void refreshChart() {
        super.refreshChart();
        // Scales the X axis by the ratio of all items to candles shown, e.g. 720 items with 360
        // per chart give zoomX 2; both charts get the same zoom at their right edge so they stay
        // aligned.
        final float zoomX = ((float) items.size() / getCountCandleInChart());
        candleStickChart.zoom(zoomX, 1, candleStickChart.getX() + candleStickChart.getWidth(), 0);
        volumeChart.zoom(zoomX, 1, volumeChart.getX() + volumeChart.getWidth(), 0);
    }

    public void showHighlight(final int dataSetIndex) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        int greyColor = ContextCompat.getColor(getContext(), R.color.grey_normal);
        final CandleItem candleItem = visibleItems.get(dataSetIndex);
        final float yesterdayClose;
        // The first candle has no previous close, so its own open is the base: open 10 and close
        // 11 give a 10% change.
        if (dataSetIndex > 0) {
            yesterdayClose = items.get(dataSetIndex - 1).close;
        } else {
            yesterdayClose = items.get(dataSetIndex).open;
        }
        final String rawTime = candleItem.date;
        // The date is read as year, month and day digits, so a string shorter than six characters
        // makes substring throw.
        final String formattedTime = rawTime.substring(0, 4) + "-" +
                rawTime.substring(4, 6) + "-" +
                rawTime.substring(6);
        int offset = ChartOffsetUtils.appendColoredLabel(builder, 0, R.string.chart_highlight_time, " " + formattedTime, greyColor);

        offset = appendPriceSpan(builder, offset, candleItem.open, yesterdayClose, R.string.open_price);
        offset = appendPriceSpan(builder, offset, candleItem.close, yesterdayClose, R.string.close_price);
        offset = appendPriceSpan(builder, offset, candleItem.low, yesterdayClose, R.string.day_low);
        offset = appendPriceSpan(builder, offset, candleItem.high, yesterdayClose, R.string.day_high);

        builder.append("\n");

        // A previous close of zero makes this float division yield an infinite or NaN result
        // rather than throwing.
        float changePercent = (candleItem.close - yesterdayClose) / yesterdayClose;
        String percentStr = NumberUtils.formatPercentChange(changePercent);
        int rtColor = OrderTextHelper.getChangeColor(changePercent);
        // offset + 1 accounts for the newline appended just before.
        offset = ChartOffsetUtils.appendColoredLabel(builder, offset + 1, R.string.up_down_change_percent, " " + percentStr, rtColor);

        String[] volumeStrings = ChartOffsetUtils.formatVolume(candleItem.volume);
        // The two strings from formatVolume are joined with no separator.
        ChartOffsetUtils.appendColoredLabel(builder, offset, R.string.chart_highlight_volume, " " + volumeStrings[0] + volumeStrings[1], greyColor);

        if (highlightListener != null) {
            highlightListener.showText(builder);
        }

        updateLegend(dataSetIndex);
    }

    /**
     * MA lists are shorter than visibleItems by the candles before the first full average, so
     * indexes are shifted by the difference: with 100 visible and 91 values, extra is 9, index 5
     * maps to -4 and shows "-", index 20 maps to 11.
     */
    private void updateLegend(final int dataSetIndex) {
        for (int i = 0; i < txtLegendList.size(); i++) {
            int maKey = maPresets.get(i).first;
            List<Float> maValuesList = maValues.get(maKey);
            // extra left space
            int extra = visibleItems.size() - maValuesList.size();
            int maValuesListDataSetIndex = dataSetIndex - extra;
            final String maValue = maValuesListDataSetIndex >= 0 ? NumberUtils.formatDigitsValue(2, maValuesList.get(maValuesListDataSetIndex)) : "-";
            String text = String.format("MA%d %s", maKey, maValue);
            txtLegendList.get(i).setText(text);
        }
    }

    /**
     * Decimal places follow the stock type, and the colour reflects the value compared with the
     * previous close.
     */
    private int appendPriceSpan(SpannableStringBuilder builder, int offset, float targetValue, float yesterdayClose, int res) {
        return ChartOffsetUtils.appendColoredLabel(builder,
                offset,
                res,
                " " + NumberUtils.formatDigitsValue(StockUtils.getDecimalPlaces(stockType), targetValue),
                OrderTextHelper.getChangeColorBetween(targetValue, yesterdayClose));
    }

    /**
     * touchListener is created in configureCandleChart, so calling this earlier throws a
     * NullPointerException.
     */
    public void setChartHighlightView(ChartTextListener highlightListener) {
        this.highlightListener = highlightListener;
        touchListener.setListener(highlightListener);
    }

    @Override
    protected void updateCandleChart() {
        super.updateCandleChart();
        CombinedData data = (CombinedData) candleStickChart.getData();
        // Highlighting is turned on again after the parent has rebuilt the chart data.
        data.setHighlightEnabled(true);
    }
}
