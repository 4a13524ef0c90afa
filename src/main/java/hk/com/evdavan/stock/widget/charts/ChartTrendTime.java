/*
 * Shows one stock's intraday or five-day price line above a volume bar chart, with an optional
 * bargain panel beside them. onFinishInflate binds the three child views and configures both
 * charts once. setTrend records the symbol and chart type and shows or hides the bargain panel,
 * then requests trend data. When a reply still matches the current symbol and type, each item
 * string is parsed into a TrendItem and the price, average and volume extremes are collected.
 * updateCharts then rebuilds axis ranges, limit lines and data sets for both charts from this
 * shared state; subclasses override those protected steps.
 */
package hk.com.evdavan.stock.widget.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.TimeTrend;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.TrendLineRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.VolumeHighlightRenderer;
import hk.com.evdavan.stock.widget.charts.charts.ChartOffsetUtils;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;
import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartTrendTime extends LinearLayout {

    @Bind(R.id.chart_timetrend)
    TrendChart timeTrendChart;

    @Bind(R.id.chart_volume)
    VolumeChart volumeChart;

    @Bind(R.id.bargain_view)
    ChartBargainView chartBargainView;

    /**
     * Previous close of the last accepted response; it is the centre of the price axis and the
     * base for percentage labels.
     */
    protected float preClose;
    protected StockDetailMeta.StockType stockType;
    protected ChartType trendType;
    protected String symbol;
    /**
     * One TrendItem per item string of the last accepted response, in reply order, and the list
     * index is the x position in both charts. It is null until the first reply is accepted, and
     * the update methods read it without a null check.
     */
    protected List<TrendItem> items;
    /**
     * Extremes over valid items only, reset before every parse; getOffset turns them into the axis
     * range.
     */
    protected float lowPrice, highPrice;
    /**
     * Largest volume over all items, valid or not; it supplies the volume axis labels.
     */
    protected long maxVolume;
    /**
     * Average-price extremes; getOffset uses these only for non-index stocks.
     */
    private float minAvgPrice;
    private float maxAvgPrice;

    public ChartTrendTime(Context context) {
        super(context);
    }

    public ChartTrendTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartTrendTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the root of the inflated layout, so view_chart_timetrend must have a ChartTrendTime as
     * its root.
     */
    public static ChartTrendTime inflate(ViewGroup parent) {
        return (ChartTrendTime) ViewInflater.inflateWithParent(parent, R.layout.view_chart_timetrend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before the two setup calls, because both of them dereference the
        // chart fields.
        ButterKnife.bind(this, this);
        initTrendChart();
        setupVolumeChart();
    }

    /**
     * Passing the listener on to both charts means a tap on either chart reaches the same handler
     * as a tap on the container.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        timeTrendChart.setOnClickListener(l);
        volumeChart.setOnClickListener(l);
    }

    /**
     * The fields are set before the request goes out, so the callback can compare its captured
     * arguments against whatever setTrend call came last.
     */
    public void setTrend(final String symbol, StockDetailMeta.StockType stockType, final ChartType trendType) {
        this.symbol = symbol;
        this.stockType = stockType;
        this.trendType = trendType;
        chartBargainView.setDigits(StockUtils.getDecimalPlaces(stockType));
        // Five-day charts and index stocks hide the bargain panel; every other case loads it for
        // the symbol and shows it.
        if (ChartType.TREND_FIVE_DAYS == trendType || stockType == StockDetailMeta.StockType.INDEX) {
            chartBargainView.setVisibility(View.GONE);
        } else {
            chartBargainView.loadBargain(symbol);
            chartBargainView.setVisibility(View.VISIBLE);
        }
        // Each call sends a new request and leaves earlier ones running, so the check in onSuccess
        // is what keeps only the latest one.
        StockApplication.getInstance().getServiceRegistry().getTrendService().getTrend(symbol, trendType.getValue())
            .enqueue(new ResponseCallback<TimeTrend>(R.string.data_trend_time, false, getContext()) {
                @Override
                public void onSuccess(TimeTrend trend, int code) {
                    // Drops a response when the chart type or the stock was changed while the request
                    // was in flight, so an old one-day reply cannot overwrite a five-day chart.
                    if (ChartTrendTime.this.trendType == trendType && symbol.equals(ChartTrendTime.this.symbol)) {
                        preClose = trend.getPreClose();
                        // The sentinels make the first valid item replace each extreme; values
                        // from the previous response must not leak into this range.
                        highPrice = Float.MIN_VALUE;
                        lowPrice = Float.MAX_VALUE;
                        maxAvgPrice = Float.MIN_VALUE;
                        minAvgPrice = Float.MAX_VALUE;
                        maxVolume = 0;
                        items = new ArrayList<>();
                        for (String item : trend.getItems()) {
                            TrendItem trendItem = new TrendItem(item);
                            items.add(trendItem);
                            // Volume is tracked for every item, because TrendItem parses volume
                            // separately from price and an invalid price can still carry a volume.
                            maxVolume = Math.max(maxVolume, trendItem.volume);
                            if (trendItem.valid) {
                                highPrice = Math.max(highPrice, trendItem.price);
                                lowPrice = Math.min(lowPrice, trendItem.price);
                                maxAvgPrice = Math.max(maxAvgPrice, trendItem.avgPrice);
                                minAvgPrice = Math.min(minAvgPrice, trendItem.avgPrice);
                            }
                        }
                        // Only an accepted reply redraws the charts; a stale one leaves the
                        // previous data on screen.
                        updateCharts();
                    }
                }
            });
    }

    /**
     * Each chart gets its axis or limit setup and its new data before invalidate, so the redraw
     * shows both. updateAxisRange and updateTrendData read the fields filled by the callback.
     */
    protected void updateCharts() {
        updateAxisRange();
        updateTrendData();
        timeTrendChart.invalidate();

        updateVolumeLimits();
        updateVolumeData();
        volumeChart.invalidate();
    }

    /**
     * Touch stays enabled while drag, zoom and highlighting are off, so the chart takes taps
     * without moving or marking points.
     */
    protected void initTrendChart() {
        timeTrendChart.setDrawGridBackground(false);
        timeTrendChart.getLegend().setEnabled(false);
        timeTrendChart.setTouchEnabled(true);
        timeTrendChart.setHighlightPerDragEnabled(false);
        timeTrendChart.setHighlightPerTapEnabled(false);
        timeTrendChart.setDragEnabled(false);
        timeTrendChart.setScaleEnabled(false);
        timeTrendChart.setPinchZoom(false);
        timeTrendChart.setDoubleTapToZoomEnabled(false);
        // The line renderer is given this view and the volume chart, which ties the drawing of the
        // two charts together.
        timeTrendChart.setRenderer(new TrendLineRenderer(this, timeTrendChart, volumeChart));
        timeTrendChart.setDescription("");
        timeTrendChart.setNoDataTextDescription("");
        // This text shows until the first setData call.
        timeTrendChart.setNoDataText(getResources().getString(R.string.load_chart));
        XAxis xAxis = timeTrendChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        xAxis.setDrawGridLines(false);
        xAxis.setXOffset(3f);
        xAxis.setYOffset(15f);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        // No labels are skipped, so every non-empty label from updateTrendData can be drawn; empty
        // strings fill the other slots.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        YAxis leftYAxis = timeTrendChart.getAxisLeft();
        // The range is not pinned to zero because updateAxisRange sets explicit bounds around
        // preClose for each reply.
        leftYAxis.setStartAtZero(false);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setXOffset(3f);
        leftYAxis.setYOffset(3f);
        leftYAxis.setTextSize(9f);
        leftYAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        leftYAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightYAxis = timeTrendChart.getAxisRight();
        rightYAxis.setStartAtZero(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawLabels(true);
        rightYAxis.setXOffset(3f);
        rightYAxis.setYOffset(3f);
        rightYAxis.setTextSize(9f);
        rightYAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        rightYAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    /**
     * Both y axes are centred on preClose, with 10% headroom beyond the largest deviation.
     * Example: preClose 10, low 9.6 and high 10.3 give offset 0.4, so the axis runs from 9.56 to
     * 10.44.
     */
    protected void updateAxisRange() {
        float yOffset = getOffset();
        YAxis leftYAxis = timeTrendChart.getAxisLeft();
        leftYAxis.setAxisMinValue(preClose - yOffset * 1.1f);
        leftYAxis.setAxisMaxValue(preClose + yOffset * 1.1f);
        // The old preClose line is removed before the new one is added; only the left axis carries
        // it.
        leftYAxis.removeAllLimitLines();
        YAxis rightYAxis = timeTrendChart.getAxisRight();
        rightYAxis.setAxisMinValue(preClose - yOffset * 1.1f);
        rightYAxis.setAxisMaxValue(preClose + yOffset * 1.1f);

        LimitLine limitLine = new LimitLine(preClose);
        limitLine.enableDashedLine(2f, 8f, 0f);
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(ContextCompat.getColor(getContext(), R.color.yellow_light));
        leftYAxis.addLimitLine(limitLine);

        XAxis xAxis = timeTrendChart.getXAxis();
        xAxis.removeAllLimitLines();
        if (trendType == ChartType.TREND_FIVE_DAYS) {
            for (int i = 1; i < 5; i++) {
                // Integer arithmetic gives 49, 98, 147 and 196, which split the 245 slots into
                // five days of 49 slots each.
                LimitLine limitLine2 = new LimitLine(i * 245 / 5);
                limitLine2.setLineWidth(0.4f);
                limitLine2.setLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
                xAxis.addLimitLine(limitLine2);
            }
        } else if (trendType == ChartType.TREND_ONE_DAY) {
            // Slot 120 is the same slot that updateTrendData labels "11:30/13:00", so the line
            // marks the midday break.
            LimitLine limitLine2 = new LimitLine(120f);
            limitLine2.setLineWidth(0.4f);
            limitLine2.setLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
            xAxis.addLimitLine(limitLine2);
        }

        // Both axis renderers must be CustomYAxisRenderer, or the cast throws. The labels use the
        // unpadded offset, so they mark the real extremes inside the 1.1× range: with offset 0.4
        // they read 10.40 and 9.60.
        CustomYAxisRenderer leftRenderer = (CustomYAxisRenderer) timeTrendChart.getRendererLeftYAxis();
        leftRenderer.setTopBottomLabels(NumberUtils.formatDigitsValue(2, preClose + yOffset),
                NumberUtils.formatDigitsValue(2, preClose - yOffset));
        CustomYAxisRenderer rightRenderer = (CustomYAxisRenderer) timeTrendChart.getRendererRightYAxis();
        // The right axis shows the same bounds as percentages of preClose, for example 0.4 / 10
        // gives "4.00%" and "-4.00%".
        rightRenderer.setTopBottomLabels(new DecimalFormat("0.00%").format(yOffset / preClose),
                new DecimalFormat("0.00%").format(-yOffset / preClose));
    }

    /**
     * Rebuilds the x labels and the price and average lines from items; the x count must match
     * updateVolumeData so that bars and points line up.
     */
    protected void updateTrendData() {
        ArrayList<String> xVals = new ArrayList<>();
        int xSize = ChartType.TREND_ONE_DAY == trendType ? 242 : 245;
        for (int i = 0; i < xSize; i++) {
            xVals.add("");
        }
        if (ChartType.TREND_ONE_DAY == trendType) {
            xVals.set(0, "9:30");
            // xSize / 2 - 1 is 120 for the 242-slot day, which is the slot of the one-day limit
            // line.
            xVals.set(xSize / 2 - 1, "11:30/13:00");
            xVals.set(xSize - 1, "15:00");
        } else if (items.size() > 0) {
            for (int i = 0; i < 5; i++) {
                // A day whose first slot lies beyond the received items gets no label.
                if (i * 49 < items.size()) {
                    String ds = items.get(i * 49).time;
                    xVals.set(i * 49 + 24, ds.substring(4, 6) + "/" + ds.substring(6, 8));
                }
            }
        }

        ArrayList<Entry> yTrendValues = new ArrayList<>();
        // An invalid item repeats the last plotted price, which keeps the line flat across the
        // gap. Invalid items before the first valid one are dropped, so the line starts at the
        // first valid index, while each entry keeps index i to stay aligned with its volume bar.
        for (int i = 0; i < items.size(); i++) {
            // turn your data into Entry objects
            if (items.get(i).valid) {
                yTrendValues.add(new Entry(items.get(i).price, i));
            } else if (!yTrendValues.isEmpty()) {
                yTrendValues.add(new Entry(yTrendValues.get(yTrendValues.size() - 1).getVal(), i));
            }
        }
        LineDataSet trendSet = new LineDataSet(yTrendValues, "price");
        trendSet.setColor(ContextCompat.getColor(this.getContext(), R.color.blue));
        trendSet.setHighLightColor(ContextCompat.getColor(this.getContext(), R.color.chart_highlight_line));
        trendSet.setFillAlpha(80);
        trendSet.setFillColor(ContextCompat.getColor(this.getContext(), R.color.blue));
        trendSet.setLineWidth(1f);
        trendSet.setDrawFilled(true);
        trendSet.setDrawCircles(false);
        trendSet.setDrawValues(false);
        // Highlighting is off at the data-set level here; the landscape subclass switches it back
        // on after this method runs.
        trendSet.setHighlightEnabled(false);

        // Built the same way as the price line, with the same carry-forward for invalid items.
        ArrayList<Entry> yAvgValues = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // turn your data into Entry objects
            if (items.get(i).valid) {
                yAvgValues.add(new Entry(items.get(i).avgPrice, i));
            } else if (!yAvgValues.isEmpty()) {
                yAvgValues.add(new Entry(yAvgValues.get(yAvgValues.size() - 1).getVal(), i));
            }
        }
        LineDataSet avgSet = new LineDataSet(yAvgValues, "avg price");
        avgSet.setColor(ContextCompat.getColor(this.getContext(), R.color.yellow));
        avgSet.setLineWidth(1f);
        avgSet.setDrawFilled(false);
        avgSet.setDrawCircles(false);
        avgSet.setDrawValues(false);
        avgSet.setHighlightEnabled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(trendSet); // add the datasets
        // Index stocks plot only the price line, and getOffset likewise ignores the average range
        // for them.
        if (stockType != StockDetailMeta.StockType.INDEX) {
            dataSets.add(avgSet); // add the datasets
        }
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        timeTrendChart.setData(data);
    }

    /**
     * Configures the volume chart once, matching the price chart's non-interactive setup.
     */
    protected void setupVolumeChart() {
        volumeChart.setDrawBarShadow(false);
        volumeChart.setDrawValueAboveBar(false);
        volumeChart.setDrawGridBackground(false);
        volumeChart.getLegend().setEnabled(false);
        volumeChart.setPinchZoom(false);
        volumeChart.setScaleEnabled(false);
        volumeChart.setHighlightPerDragEnabled(false);
        volumeChart.setHighlightPerTapEnabled(false);
        volumeChart.setTouchEnabled(true);
        volumeChart.setDragEnabled(false);
        volumeChart.setDoubleTapToZoomEnabled(false);
        // The highlight renderer takes both charts, linking the volume chart's drawing to the
        // price chart.
        volumeChart.setRenderer(new VolumeHighlightRenderer(timeTrendChart, volumeChart));
        volumeChart.setDescription("");
        volumeChart.setNoDataTextDescription("");
        // Unlike the price chart, the volume chart shows no loading text before its data arrives.
        volumeChart.setNoDataText("");
        XAxis xAxis = volumeChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        YAxis leftYAxis = volumeChart.getAxisLeft();
        // The volume axis starts at zero, so bar heights are proportional to volume.
        leftYAxis.setStartAtZero(true);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawLabels(false);
        leftYAxis.setXOffset(3f);
        leftYAxis.setYOffset(3f);
        leftYAxis.setTextSize(9f);
        leftYAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        leftYAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightYAxis = volumeChart.getAxisRight();
        rightYAxis.setStartAtZero(true);
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    /**
     * Draws the same day or session lines as the price chart, so the two charts' dividers line up
     * vertically.
     */
    protected void updateVolumeLimits() {
        XAxis xAxis = volumeChart.getXAxis();
        xAxis.removeAllLimitLines();
        if (trendType == ChartType.TREND_FIVE_DAYS) {
            for (int i = 1; i < 5; i++) {
                LimitLine limitLine = new LimitLine(i * 245 / 5);
                limitLine.setLineWidth(0.4f);
                limitLine.setLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
                xAxis.addLimitLine(limitLine);
            }
        } else if (trendType == ChartType.TREND_ONE_DAY) {
            LimitLine limitLine = new LimitLine(120f);
            limitLine.setLineWidth(0.4f);
            limitLine.setLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
            xAxis.addLimitLine(limitLine);
        }
        // formatVolume's first two strings become the top and bottom labels of the volume axis;
        // they are computed from the unscaled maxVolume.
        String[] volumeLabels = ChartOffsetUtils.formatVolume(maxVolume);
        CustomYAxisRenderer leftRenderer = (CustomYAxisRenderer) volumeChart.getRendererLeftYAxis();
        leftRenderer.setTopBottomLabels(volumeLabels[0], volumeLabels[1]);
    }

    protected void updateVolumeData() {
        ArrayList<String> xVals = new ArrayList<>();
        // Uses the same slot count as updateTrendData, so bar i sits under price point i.
        int xSize = ChartType.TREND_ONE_DAY == trendType ? 242 : 245;
        for (int i = 0; i < xSize; i++) {
            xVals.add("");
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // turn your data into Entry objects
            yValues.add(new BarEntry(items.get(i).volume / (1000f * 1000f), i));
        }
        BarDataSet set1 = new BarDataSet(yValues, "DataSet");
        set1.setBarSpacePercent(0f);
        set1.setDrawValues(false);
        set1.setColor(ContextCompat.getColor(this.getContext(), R.color.blue));
        set1.setHighLightColor(ContextCompat.getColor(this.getContext(), R.color.chart_highlight_line));
        set1.setHighlightEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setHighlightEnabled(false);

        // set data
        volumeChart.setData(data);
    }

    // Largest distance from the previous close, including the average price line for non-index stocks
    private float getOffset() {
        // The 0.01 floor keeps the range from collapsing when every price equals preClose. In that
        // case the axis becomes preClose ± 0.011, and the percentage labels still divide by a
        // non-zero offset.
        float yOffset = Math.max(Math.max(Math.abs(lowPrice - preClose), Math.abs(highPrice - preClose)), 0.01f);
        if (stockType != StockDetailMeta.StockType.INDEX) {
            // For non-index stocks the average line's deviation can widen the range, so both lines
            // stay inside the axis.
            yOffset = Math.max(Math.max(Math.max(Math.abs(maxAvgPrice - preClose), Math.abs(minAvgPrice - preClose)), 0.01f), yOffset);
        }
        return yOffset;
    }

    // Parses a space-separated item: time, price, volume, average price
    protected static class TrendItem {
        protected String time;
        protected float price;
        protected float avgPrice;
        protected long volume;
        protected boolean valid;

        /**
         * split(" ") cuts on single spaces, so repeated spaces yield empty fields that shift the
         * positions. strings[0] always exists, so time is always set.
         */
        public TrendItem(String item) {
            String[] strings = item.split(" ");
            time = strings[0];
            try {
                // valid is set first so that a missing field or a bad number in either price
                // clears it, zeroing both prices together.
                valid = true;
                price = Float.parseFloat(strings[1]);
                avgPrice = Float.parseFloat(strings[3]);
            } catch (Exception e) {
                valid = false;
                price = 0f;
                avgPrice = 0f;
            }
            // Volume is parsed on its own, so a bad price does not lose the volume, and a bad or
            // missing volume becomes 0.
            try {
                volume = Long.parseLong(strings[2]);
            } catch (Exception e) {
                volume = 0;
            }
        }
    }
}
