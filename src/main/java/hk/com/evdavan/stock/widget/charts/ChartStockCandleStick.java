/*
 * Shows a stock's candlestick chart, with 5, 10 and 20 period moving-average lines, above a volume
 * bar chart, and loads the candles page by page from the trend service. setStock resets the candle
 * list when the stock code or chart type changes and then calls loadCandles. The request callback
 * parses each returned line into a CandleItem, puts the new page before the candles already held
 * and calls refreshChart. refreshChart rebuilds the candle, average-line and volume data from the
 * whole list, then sets each chart's top and bottom axis labels from that data. The loading and
 * hasReachedEnd flags keep this class to one request at a time and stop paging once the service
 * reports the end.
 */
package hk.com.evdavan.stock.widget.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.TrendService;
import hk.com.evdavan.stock.data.model.BRType;
import hk.com.evdavan.stock.data.model.CandleStick;
import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.charts.charts.CandleChart;
import hk.com.evdavan.stock.widget.charts.charts.ChartOffsetUtils;
import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;
import hk.com.evdavan.stock.widget.charts.renderer.CandleCombinedRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.CustomYAxisRenderer;
import hk.com.evdavan.stock.widget.charts.renderer.VolumeHighlightRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K线图
 */
public class ChartStockCandleStick extends LinearLayout {

    /**
     * Each pair is a moving-average window in candles and the color resource of its line;
     * buildMaLineData walks them in this order, and maValues is keyed by the window size.
     */
    protected static final List<Pair<Integer, Integer>> maPresets = Arrays.asList(
            Pair.create(5, R.color.chart_ma5_yellow),
            Pair.create(10, R.color.chart_ma10_blue),
            Pair.create(20, R.color.chart_ma20_pink)
    );

    @Bind(R.id.chart_candlestick)
    CandleChart candleStickChart;

    @Bind(R.id.chart_volume)
    VolumeChart volumeChart;

    /**
     * Each new page is placed in front of the candles already held, so index 0 holds the first
     * candle of the latest page, and its date is sent as the paging cursor.
     */
    protected List<CandleItem> items;
    /**
     * Set to items.size() by refreshChart; it sizes the x axis and picks which items become candle
     * entries.
     */
    protected int candleCount;
    protected String stockCode;
    protected ChartType chartType;
    protected StockDetailMeta.StockType stockType;

    /**
     * True while a request is outstanding; loadCandles returns at once while it is set, and both
     * callbacks clear it.
     */
    protected boolean loading;
    /**
     * Copied from the end flag of the last accepted response; once true, loadCandles asks for
     * nothing more until setStock switches stock or chart type.
     */
    protected boolean hasReachedEnd;
    /**
     * After refreshChart this refers to the same list as items; the average lines and the volume
     * bars are computed from it.
     */
    protected List<CandleItem> visibleItems;
    /**
     * Current time in milliseconds, taken whenever a response for the current stock and chart type
     * is applied.
     */
    protected long lastUpdateTime;
    /**
     * Averages per window size from the last buildMaLineData call; list position k belongs to
     * candle k + window - 1, and a window longer than the data maps to an empty list.
     */
    protected Map<Integer, List<Float>> maValues;

    public ChartStockCandleStick(Context context) {
        super(context);
    }

    public ChartStockCandleStick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartStockCandleStick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout's root must be this class and must hold views with the chart_candlestick and
     * chart_volume ids, or the cast or the binding fails.
     */
    public static ChartStockCandleStick inflate(ViewGroup parent) {
        return (ChartStockCandleStick) ViewInflater.inflateWithParent(parent, R.layout.view_chart_stock_candle_stick);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first because both configure methods dereference the bound chart
        // fields.
        ButterKnife.bind(this, this);
        configureCandleChart();
        configureVolumeChart();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Both charts have touch enabled and so receive the taps over their area; giving them the
        // same listener lets a tap anywhere in the view reach it.
        candleStickChart.setOnClickListener(l);
        volumeChart.setOnClickListener(l);
    }

    /**
     * stockType is stored on every call, but a reload happens only when the code or chart type
     * differs, so a changed stockType alone loads nothing; stockCode must not be null, since
     * equals is called on it.
     */
    public void setStock(String stockCode, ChartType type, final StockDetailMeta.StockType stockType) {
        this.stockType = stockType;
        if (!stockCode.equals(this.stockCode) || this.chartType != type) {
            // Candles from one stock or chart type must not mix with another's, so the list and
            // the end flag are reset when either changes.
            this.items = new ArrayList<>();
            this.hasReachedEnd = false;
            this.stockCode = stockCode;
            this.chartType = type;
            // If a request for the previous stock is still running, this call returns early, and
            // the stale response starts the reload instead.
            loadCandles(stockCode, type, stockType);
        }
    }

    protected void loadCandles(final String stockCode, final ChartType chartType, StockDetailMeta.StockType stockType) {
        // The stale-response path in onSuccess clears loading before calling back in here, so this
        // guard lets that retry through.
        if (loading || hasReachedEnd) {
            return;
        }
        loading = true;

        TrendService service = StockApplication.getInstance().getServiceRegistry().getTrendService();
        // With no candles yet the cursor is null; otherwise it is the date of items.get(0).
        String lastDate = CollectionUtils.isEmpty(items) ? null : items.get(0).date;
        // Funds are requested with the default BR type and every other stock type with BR; each
        // page asks for getCandleCountPerPage candles.
        service.getCandleStick(stockCode, stockType == StockDetailMeta.StockType.FUND ? BRType.DEFAULT.getValue() : BRType.BR.getValue(), chartType.getValue(), lastDate, getCandleCountPerPage())
                .enqueue(new ResponseCallback<CandleStick>(R.string.data_candle_stick, false, getContext()) {
                    @Override
                    public void onSuccess(CandleStick candleStick, int requestCode) {
                        // only render the result when the chart is the one user currently want to see
                        if (ChartStockCandleStick.this.chartType != chartType
                                || !stockCode.equals(ChartStockCandleStick.this.stockCode)) {
                            // The response belongs to the code and type captured at request time.
                            // Clearing the flag first lets the retry pass the guard, and the retry
                            // uses the current stock, chart type and stock type.
                            loading = false;
                            loadCandles(ChartStockCandleStick.this.stockCode,
                                    ChartStockCandleStick.this.chartType,
                                    ChartStockCandleStick.this.stockType);
                            return;
                        }
                        loading = false;
                        hasReachedEnd = candleStick.isEnd();
                        lastUpdateTime = new Date().getTime();
                        // A malformed line throws from the CandleItem constructor before items is
                        // reassigned, so the list keeps its previous contents.
                        List<CandleItem> newItems = new ArrayList<>();
                        for (String line : candleStick.getItems()) {
                            CandleItem item = new CandleItem(line);
                            newItems.add(item);
                        }
                        newItems.addAll(items); // existing items go after the newly loaded ones
                        items = newItems;
                        refreshChart();
                    }

                    @Override
                    public void onError(String message, int requestCode) {
                        // No retry is scheduled; items is unchanged, so the next loadCandles call
                        // sends the same cursor and asks for the same page again.
                        loading = false;
                    }
                });
    }

    /**
     * Page size sent with each request; subclasses can override it.
     */
    protected int getCandleCountPerPage() {
        return 60;
    }

    protected void refreshChart() {
        // Because candleCount equals the list size, buildCandleData takes every item.
        candleCount = items.size();
        visibleItems = items;
        updateCandleChart();
        // Each axis-label step must follow its data step, because it reads the maximum and minimum
        // from the data just set on that chart.
        updateLeftYAxisRange();
        candleStickChart.invalidate(); // 刷新k线图

        updateVolumeData();
        updateVolumeAxis();
        volumeChart.invalidate();
    }

    /**
     * Dragging, scaling, zoom and highlighting are all off while touch stays on, so the chart
     * keeps a fixed viewport.
     */
    protected void configureCandleChart() {
        candleStickChart.setDrawGridBackground(false);
        candleStickChart.getLegend().setEnabled(false);

        candleStickChart.setHighlightPerDragEnabled(false);
        candleStickChart.setHighlightPerTapEnabled(false);
        candleStickChart.setTouchEnabled(true);
        candleStickChart.setDragEnabled(false);
        candleStickChart.setScaleEnabled(false);
        candleStickChart.setPinchZoom(false);
        candleStickChart.setDoubleTapToZoomEnabled(false);

        candleStickChart.setDescription("");
        candleStickChart.setNoDataTextDescription("");
        candleStickChart.setNoDataText(getResources().getString(R.string.load_chart));
        // Candles come before lines in the draw order, so the moving-average lines are drawn over
        // the candle bodies.
        candleStickChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        XAxis xAxis = candleStickChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(20);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        xAxis.setXOffset(0);
        xAxis.setYOffset(15f);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = candleStickChart.getAxisLeft();
        // The price axis does not start at zero, so its range follows the prices; setLabelCount(2,
        // true) forces exactly two labels, which updateLeftYAxisRange fills with the top and
        // bottom values.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setXOffset(3f);
        leftAxis.setYOffset(3f);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        leftAxis.setLabelCount(2, true);
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis rightAxis = candleStickChart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    protected void configureVolumeChart() {
        volumeChart.setDrawBarShadow(false);
        volumeChart.setDrawValueAboveBar(false);
        volumeChart.getLegend().setEnabled(false);
        volumeChart.setPinchZoom(false);
        volumeChart.setScaleEnabled(false);
        volumeChart.setDrawGridBackground(false);
        volumeChart.setHighlightPerDragEnabled(false);
        volumeChart.setHighlightPerTapEnabled(false);
        volumeChart.setTouchEnabled(true);
        volumeChart.setDragEnabled(false);
        volumeChart.setDoubleTapToZoomEnabled(false);
        volumeChart.setRenderer(new VolumeHighlightRenderer(candleStickChart, volumeChart));

        volumeChart.setDescription("");
        volumeChart.setNoDataTextDescription("");
        volumeChart.setNoDataText("");

        XAxis xAxis = volumeChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);

        YAxis leftAxis = volumeChart.getAxisLeft();
        // Volume axes start at zero, unlike the price axis.
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setXOffset(3);
        leftAxis.setYOffset(3f);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_normal));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis rightAxis = volumeChart.getAxisRight();
        rightAxis.setStartAtZero(true);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.list_decoration));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    }

    /**
     * Passes the maximum and minimum of the left-axis data set by updateCandleChart, each
     * formatted with two digits, as the top and bottom labels; the casts require a
     * CustomYAxisRenderer and CombinedData.
     */
    protected void updateLeftYAxisRange() {
        ((CustomYAxisRenderer) candleStickChart.getRendererLeftYAxis()).setTopBottomLabels(
                NumberUtils.formatDigitsValue(
                        2,
                        ((CombinedData) candleStickChart.getData()).getYMax(YAxis.AxisDependency.LEFT)
                ),
                NumberUtils.formatDigitsValue(
                        2,
                        ((CombinedData) candleStickChart.getData()).getYMin(YAxis.AxisDependency.LEFT)
                )
        );
    }

    protected int getCountCandleInChart() {
        Point size = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(size);
        // Uses the whole display width, not this view's width, at 24 pixels per slot: a 1080-pixel
        // display gives 1080 / 24 = 45 slots, and integer division drops any remainder.
        return size.x / 24;
    }

    /**
     * The volume maximum is cut to a long before formatting; the first element of formatVolume's
     * result becomes the top label and the second the bottom label.
     */
    private void updateVolumeAxis() {
        String[] yScale = ChartOffsetUtils.formatVolume(
                (long) ((BarData)volumeChart.getData()).getYMax(YAxis.AxisDependency.LEFT));

        CustomYAxisRenderer yAxisRenderer =
                (CustomYAxisRenderer)volumeChart.getRendererLeftYAxis();
        yAxisRenderer.setTopBottomLabels(yScale[0], yScale[1]);
    }

    protected void updateCandleChart() {
        candleStickChart.resetTracking();

        // Xvals and dates
        List<String> xVals = new ArrayList<>();
        for (CandleItem item : visibleItems) {
            String date = item.date;
            // Day charts label a candle with characters 4-5 and 6 onward of its date, other types
            // with characters 0-3 and 4-5; for 20160315 that gives 03/15 or 2016/03. A date
            // shorter than six characters makes substring throw.
            xVals.add(
                    chartType == ChartType.CANDLE_DAY ?
                            (date.substring(4, 6) + "/" + date.substring(6)) :
                            (date.substring(0, 4) + "/" + date.substring(4, 6))
            );
        }

        // pad with empty labels up to the number of candles that fit on screen
        int amount = Math.max(candleCount, getCountCandleInChart()) - xVals.size();
        // From refreshChart, candleCount equals the number of labels already added, so this is
        // zero unless fewer candles than screen slots are loaded; 30 candles on a 45-slot screen
        // add 15 empty labels, and the candles fill the first 30 slots.
        for (int i = 0; i < amount; ++i) {
            xVals.add("");
        }

        CombinedData data = new CombinedData(xVals);
        data.setData(buildCandleData());
        LineData lineData = buildMaLineData();
        // Averages need at least five candles; with fewer, every line is empty and no line data is
        // attached.
        if (lineData.getDataSetCount() > 0) {
            data.setData(lineData);
        }
        candleStickChart.setData(data);

        // A new renderer is built for each data update, and its buffers are initialised before it
        // is attached.
        CandleCombinedRenderer renderer = new CandleCombinedRenderer(
                this, candleStickChart, volumeChart);
        renderer.initBuffers();
        candleStickChart.setRenderer(renderer);
    }

    private CandleData buildCandleData() {
        ArrayList<CandleEntry> yVals = new ArrayList<>();

        // Takes the last candleCount items and numbers their x positions from zero; 100 items with
        // candleCount 45 give firstIndex 55 and lastIndex 55 + 45 = 100, so the entries are x 0 to
        // 44.
        int firstIndex = Math.max(0, items.size() - candleCount);
        int lastIndex = firstIndex + Math.min(items.size(), candleCount);
        for (int i = firstIndex; i < lastIndex; ++i) {
            CandleItem item = items.get(i);
            // The open is adjusted against the full list, so the entry at x 0 still compares with
            // the item before it when firstIndex is above zero.
            yVals.add(new CandleEntry(
                    i - firstIndex,
                    item.high, item.low,
                    getAdjustedOpen(items, i),
                    item.close
            ));
        }

        CandleDataSet candleDataSet = new CandleDataSet(yVals, "Data Set");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setDrawValues(false);
        candleDataSet.setShadowWidth(1f);
        candleDataSet.setBodySpace(0.16f);
        // Falling candles are green and rising ones red; updateVolumeData colors its bars with the
        // same two colors by the same open-versus-close test.
        candleDataSet.setDecreasingColor(ContextCompat.getColor(getContext(), R.color.green));
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        candleDataSet.setIncreasingColor(ContextCompat.getColor(getContext(), R.color.red));
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        candleDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.chart_highlight_line));
        candleDataSet.setHighlightEnabled(false);
        CandleData candleData = new CandleData();
        candleData.addDataSet(candleDataSet);
        return candleData;
    }

    private LineData buildMaLineData() {
        LineData lineData = new LineData();
        // Replaced on every call, so values from an earlier build do not linger.
        maValues = new HashMap<>();
        for (Pair<Integer, Integer> preset : maPresets) {
            LineDataSet line = buildMaLine(preset.first, ContextCompat.getColor(getContext(), preset.second));
            // A line is attached only if it has a point, that is when the data holds at least as
            // many candles as the window; its maValues entry is recorded either way.
            if (!CollectionUtils.isEmpty(line.getYVals())) {
                lineData.addDataSet(line);
            }
        }
        return lineData;
    }

    private LineDataSet buildMaLine(int maSize, int color) {
        // calculate average, create line data set
        List<Float> values = new ArrayList<>();
        List<Entry> yVals = new ArrayList<>();
        // Running sum of the last maSize closes, kept in double; each step adds the newest close
        // and, once the window is full, subtracts the close that has left it.
        double sum = 0d;
        for (int i = 0; i < visibleItems.size(); ++i) {
            sum += visibleItems.get(i).close;
            if (i >= maSize) {
                CandleItem firstItem = visibleItems.get(i - maSize);
                sum -= firstItem.close;
            }
            // The first average comes at index maSize - 1: for a 5-candle window, i = 4 gives
            // (c0+c1+c2+c3+c4)/5 at x 4, and i = 5 drops c0 to give (c1+...+c5)/5 at x 5.
            if (i >= maSize - 1) {
                float avg = (float) (sum / maSize);
                yVals.add(new Entry(avg, i));
                values.add(avg);
            }
        }
        maValues.put(maSize, values);

        LineDataSet lineDataSet = new LineDataSet(yVals, "Line DataSet");
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCubic(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.chart_highlight_line));
        lineDataSet.setHighlightEnabled(false); // disable highlight

        return lineDataSet;
    }

    private void updateVolumeData() {
        List<String> xVals = new ArrayList<>();
        // Same slot count as the candle chart's x axis, so each bar sits under its candle.
        for (int i = 0; i < Math.max(candleCount, getCountCandleInChart()); ++i) {
            xVals.add("");
        }

        List<Integer> colors = new ArrayList<>();
        // render from sub list of data, visible range
        List<BarEntry> yVals = new ArrayList<>();
        // Bars are indexed from zero like the candle entries; each takes the candle's volume and
        // is green when the adjusted open is above the close, red otherwise.
        for (int i = 0; i < visibleItems.size(); ++i) {
            CandleItem item = items.get(i);
            yVals.add(new BarEntry(item.volume, i));
            colors.add(ContextCompat.getColor(getContext(),
                    getAdjustedOpen(visibleItems, i) > item.close ? R.color.green : R.color.red));
        }

        BarDataSet barDataSet = new BarDataSet(yVals, "DataSet");
        barDataSet.setBarSpacePercent(16f);
        barDataSet.setDrawValues(false);
        barDataSet.setColors(colors);
        barDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.chart_highlight_line));
        barDataSet.setHighlightEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(xVals, dataSets);

        volumeChart.setData(barData);
    }

    // 开盘价与收盘价相同时，若收盘价低于前一根收盘价，开盘价加一个极小值
    private float getAdjustedOpen(List<CandleItem> items, int index) {
        float adjustedOpen;
        CandleItem item = items.get(index);
        // The first candle has no predecessor and is never adjusted, nor is any candle whose open
        // differs from its close.
        if (index == 0 || item.open != item.close) {
            adjustedOpen = item.open;
        } else {
            float lastClose = items.get(index - 1).close;
            // Example: previous close 10.2, open and close both 10.0; the open becomes 10.00001,
            // above the close, so the volume bar is green. A close at or above the previous close
            // leaves the open equal to the close, and the bar is red.
            adjustedOpen = item.open + (item.close < lastClose ? 1e-5f : 0f);
        }
        return adjustedOpen;
    }

    /**
     * One candle parsed from a space-separated line in the order date, open, high, low, close,
     * volume.
     */
    protected class CandleItem {
        protected String date;
        protected float high;
        protected float low;
        protected float open;
        protected float close;
        protected long volume;

        public CandleItem(String line) {
            // Fewer than six fields throw ArrayIndexOutOfBoundsException, and a non-numeric price
            // or volume throws NumberFormatException.
            String[] segment = line.split(" ");
            this.date = segment[0];
            this.open = Float.parseFloat(segment[1]);
            this.high = Float.parseFloat(segment[2]);
            this.low = Float.parseFloat(segment[3]);
            this.close = Float.parseFloat(segment[4]);
            this.volume = Long.parseLong(segment[5]);
        }
    }
}
