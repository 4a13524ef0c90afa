/*
 * Checks a stock's detail screen for 600000.SH against the stub server's chart data for that
 * symbol, such as its day candles and previous close. The detail is opened in a ContainerActivity,
 * and the rows of its RecyclerView are reached by position or by view type. Each row is scrolled
 * into view and laid out again so it is bound before it is read, and charts are read once their
 * data is set. The full-screen chart test dispatches touch events and draws the chart into a
 * bitmap. The buy test logs in through TradeTest's helpers and hands the resulting intent back to
 * the running MainActivity.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.idle;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static hk.com.evdavan.stock.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.LineDataSet;

import hk.com.evdavan.stock.activity.ChartDetailActivity;
import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.adapter.StockDetailAdapter;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.widget.charts.charts.CandleChart;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.server.ChartsApi;

/** A stock's detail (quote header, time-share, candles, order book, F10, buy) and its full-screen chart. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    private static final String SYMBOL = "600000.SH";

    /**
     * Expected values are computed from the stub's data for this symbol, not written in as
     * numbers.
     */
    private final ChartsApi.Symbol stock = AppTestSupport.server().api(ChartsApi.class).symbol(SYMBOL);

    /** The header, the time-share with its order book, the day candles and the F10 cash flow. */
    @Test
    public void detailShowsQuoteChartsAndPublicity() {
        ContainerActivity detail = openDetail();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.list_view);
        ChartsApi.Candle day = stock.last();
        // Prices are given to two decimals in the US locale. The change is signed, so a close of
        // 10.25 after 10.00 must show "10.25" and "+0.25".
        waitForText(list, price(day.close));
        waitForText(list, String.format(Locale.US, "%+.2f", day.close - stock.preClose()));

        // time-share: 242 minutes, its price axis centred on the previous close
        TrendChart trend = (TrendChart) row(list, 3).findViewById(R.id.chart_timetrend);
        waitFor(() -> trend.getLineData() != null);
        LineDataSet prices = trend.getLineData().getDataSetByIndex(0);
        assertEquals(242, prices.getValueCount());
        // Index 241 is the last of the 242 minutes, and it must carry the day's close.
        assertEquals(day.close, prices.getYValForXIndex(241), 0.001);
        float preClose = (float) stock.preClose();
        // The offset is the larger distance of the prices from the previous close. With a previous
        // close of 10.00, a high of 10.30 and a low of 9.90, the offset is 0.30 and the axis must
        // reach at least 10.33.
        float offset = Math.max(Math.abs(prices.getYMax() - preClose), Math.abs(prices.getYMin() - preClose));
        assertEquals(preClose, (trend.getAxisLeft().getAxisMaxValue() + trend.getAxisLeft().getAxisMinValue()) / 2, 0.001);
        assertTrue(trend.getAxisLeft().getAxisMaxValue() >= preClose + offset * 1.1f - 0.001);
        // order book: ask 1 is one tick above the close
        waitForText(list, price(day.close + 0.01));

        // the "Day" tab shows the last 60 day candles and their moving averages
        TabLayout trendTabs = (TabLayout) row(list, 2);
        // In the trend tabs, index 2 is the day candles.
        trendTabs.getTabAt(2).select();
        CandleChart candles = (CandleChart) row(list, 3).findViewById(R.id.chart_candlestick);
        waitFor(() -> candles != null && candles.getCandleData() != null);
        List<CandleEntry> entries = candles.getCandleData().getDataSetByIndex(0).getYVals();
        assertEquals(60, entries.size());
        // Index 59 is the newest of the 60 candles, and it must close at the day's close.
        assertEquals(day.close, entries.get(59).getClose(), 0.001);
        // The three line sets drawn over the candles are the moving averages.
        assertEquals(3, candles.getLineData().getDataSetCount());

        // F10 after the news: the cash-flow pie with its four parts
        int flowRow = waitForRow(list, StockDetailAdapter.ViewType.PUBLICITY_ITEM_FLOW_CHART);
        View flow = row(list, flowRow);
        assertEquals(4, ((PieChart) flow.findViewById(R.id.chart)).getData().getYValCount());
        assertTrue(((TextView) flow.findViewById(R.id.legend1)).getText().toString().startsWith("Large in"));

        // the last F10 tab is the stockholders table
        int f10Row = waitForRow(list, StockDetailAdapter.ViewType.PUBLICITY_TAB);
        TabLayout f10Tabs = (TabLayout) row(list, f10Row);
        assertEquals("Holders", f10Tabs.getTabAt(3).getText().toString());
        f10Tabs.getTabAt(3).select();
        // The holders table is drawn in the row just after the F10 tab row.
        waitForText(row(list, f10Row + 1), "Top holders");
    }

    /** Tapping the time-share opens the landscape chart; a touch shows the point, the day tab its averages. */
    @Test
    public void chartOpensFullScreenWithHighlightAndAverages() {
        ContainerActivity detail = openDetail();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.list_view);
        // Clicking the chart row starts the full-screen ChartDetailActivity.
        row(list, 3).performClick();
        ChartDetailActivity chart = startNext(detail, ChartDetailActivity.class);

        ChartsApi.Candle day = stock.last();
        // The header joins the price and the percent change. A close of 10.25 after 10.00 must
        // show "10.25 (+2.50%)".
        waitForText(chart.getWindow().getDecorView(),
                price(day.close) + " (" + String.format(Locale.US, "%+.2f", (day.close - stock.preClose()) / stock.preClose() * 100) + "%)");
        ViewPager pager = (ViewPager) chart.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        TrendChart trend = (TrendChart) pager.getChildAt(0).findViewById(R.id.chart_timetrend);
        waitFor(() -> trend.getLineData() != null);

        // a finger on the first minute shows its time and price above the chart
        float x = trend.getViewPortHandler().contentLeft();
        float y = trend.getViewPortHandler().contentTop() + 10;
        touch(trend, MotionEvent.ACTION_DOWN, x, y);
        touch(trend, MotionEvent.ACTION_MOVE, x, y);
        // The marker is checked after a draw pass over the chart.
        draw(trend);
        TextView marker = (TextView) chart.findViewById(R.id.highlight_marker_view);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(marker.getText().toString(), marker.getText().toString().contains("09:30"));
        touch(trend, MotionEvent.ACTION_UP, x, y);
        // Lifting the finger hides the marker again.
        assertEquals(View.GONE, marker.getVisibility());

        // the day tab: its legend gives the 5-day average of the last closes
        pager.setCurrentItem(2);
        idle();
        waitFor(() -> {
            TextView legend = (TextView) pager.findViewById(R.id.legend1);
            return legend != null && legend.getText().length() > 0;
        });
        double sum = 0;
        for (int i = stock.days.size() - 5; i < stock.days.size(); i++) {
            // Each close is cast to float as a chart value is, so the average is rounded the same
            // way as the legend's.
            sum += (float) stock.days.get(i).close;
        }
        assertEquals("MA5 " + new DecimalFormat("0.00").format((float) (sum / 5)),
                ((TextView) pager.findViewById(R.id.legend1)).getText().toString());
    }

    /** Buy on the detail of a logged-in user goes back to the trade tab's buy page with this stock. */
    @Test
    public void buyLeadsToTheTradeTabWithTheStock() {
        MainActivity main = AppTestSupport.launchMain();
        TradeTest.login(main, TradeTest.ACCOUNT, TradeTest.PASSWORD);
        Navigator.openStockDetail(main, SYMBOL, "Pudong Bank", StockStatus.UP);
        ContainerActivity detail = startNext(main, ContainerActivity.class);
        View buy = detail.findViewById(R.id.action_buy);
        // The buy button is clicked only after it has a listener.
        waitFor(buy::hasOnClickListeners);
        buy.performClick();

        // MainActivity is singleTask: the running one gets the intent
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, shadowOf(detail).getNextStartedActivity());
        // Page 1 of the trade pager must become current and show the stock's name.
        waitFor(() -> {
            ViewPager trade = TradeTest.tradePager(main);
            return trade != null && trade.getCurrentItem() == 1
                    && AppTestSupport.findText(TradeTest.page(trade, 1), "Pudong Bank") != null;
        });
    }

    /** The first list row of this type, once the adapter has one. */
    private static int waitForRow(RecyclerView list, StockDetailAdapter.ViewType type) {
        // The one-element array lets the lambda store the row. Scanning stops at the first match,
        // and view types are compared by the enum's ordinal.
        int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && row[0] < 0; i++) {
                if (list.getAdapter().getItemViewType(i) == type.ordinal()) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        return row[0];
    }

    /** The list row at this position, scrolled into view once the adapter has it. */
    private static View row(RecyclerView list, int position) {
        // The row must exist in the adapter before it is scrolled to and laid out, so a holder is
        // bound for it.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        relayout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out again at its size, so changed rows are bound. */
    private static void relayout(View view) {
        idle();
        // The view is measured at exactly its current size, so rows are bound again without any
        // change of size. The idle calls around it run posted work before and after the layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        idle();
    }

    /** Opens the detail as a watch-list row does, from a plain host screen. */
    private ContainerActivity openDetail() {
        // A plain Activity is the host, so the detail opens without the main screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openStockDetail(host, SYMBOL, "Pudong Bank", StockStatus.UP);
        return startNext(host, ContainerActivity.class);
    }

    private static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event has the same down and event time and no meta state. It is recycled after
        // dispatch, and idle() then runs any work it posted.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static void draw(View view) {
        // Bitmap.createBitmap rejects a width or height of 0, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        idle();
    }
}
