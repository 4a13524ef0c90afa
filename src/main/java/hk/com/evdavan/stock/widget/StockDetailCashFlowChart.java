/*
 * Shows a set of cash flows as a ring-shaped pie chart with a fixed center title, plus a legend of
 * up to four text views. ButterKnife fills chartView and txtLegendList in onFinishInflate, so
 * setCashFlows only works after inflation has finished. setCashFlows builds labels, percentage
 * entries and colors in one pass over the list, configures and redraws the chart, then hands the
 * same list to updateLegend. The legend dots are tinted from the same color strings as the slices,
 * so each legend entry matches its slice color.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.widget.charts.charts.ChartOffsetUtils;
import hk.com.evdavan.stock.widget.charts.renderer.PieLabelRenderer;

import java.util.ArrayList;
import java.util.List;

public class StockDetailCashFlowChart extends LinearLayout {
    @Bind(R.id.chart) PieChart chartView;
    @Bind({R.id.legend1, R.id.legend2, R.id.legend3, R.id.legend4}) List<TextView> txtLegendList;

    public StockDetailCashFlowChart(Context context) {
        super(context);
    }

    public StockDetailCashFlowChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDetailCashFlowChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static StockDetailCashFlowChart inflate(ViewGroup parent) {
        // The cast requires the root of this layout to be a StockDetailCashFlowChart; any other
        // root type throws ClassCastException.
        return (StockDetailCashFlowChart) ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_cash_flow_chart);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound only once the children exist, so chartView is null before this point.
        ButterKnife.bind(this, this);
    }

    /**
     * A null list is treated as empty for both the chart and the legend.
     */
    public void setCashFlows(List<StockDetailPublicity.Fund.CashFlow> cashFlows) {
        List<String> xVals = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Only the bound goes through nonNull, while the get below reads the original list. That
        // only holds because a null list gives zero iterations.
        for (int i = 0; i < CollectionUtils.nonNull(cashFlows).size(); ++i) {
            StockDetailPublicity.Fund.CashFlow cashFlow = cashFlows.get(i);
            // Entry index i ties this label to entries.get(i) and colors.get(i), so all three
            // lists must stay in step.
            xVals.add(cashFlow.getName() + "\n" + cashFlow.getCount());
            entries.add(new Entry((float) cashFlow.getPercent(), i));
            // Color.parseColor throws IllegalArgumentException on a malformed color string, which
            // aborts the whole update before the chart is touched.
            colors.add(Color.parseColor(cashFlow.getColor()));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(2);
        PieData pieData = new PieData(xVals, pieDataSet);
        // With setUsePercentValues below, each slice shows its share of the total: entries of 30
        // and 10 display as 75% and 25%.
        pieData.setValueFormatter(new ChartOffsetUtils.PercentValueFormatter());
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTextSize(10);

        chartView.setRotationEnabled(false);
        chartView.setData(pieData);
        chartView.setCenterText(getResources().getString(R.string.today_fund));
        chartView.setCenterTextSize(20);
        chartView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
        // The custom renderer replaces the chart's default drawing, so label placement depends on
        // PieLabelRenderer rather than on the chart settings alone.
        chartView.setRenderer(new PieLabelRenderer(chartView));
        // Clearing the touch listener, together with the disabled rotation above, keeps the chart
        // static.
        chartView.setOnTouchListener(null);
        chartView.setDrawSliceText(false);
        chartView.setDrawHoleEnabled(true);
        chartView.setHoleRadius(70);
        chartView.setHoleColorTransparent(true);
        chartView.setUsePercentValues(true);
        chartView.setDescription("");
        chartView.disableScroll();
        chartView.getLegend().setEnabled(false);

        // notifyDataSetChanged recomputes the chart's internal values after setData and the
        // settings above, and invalidate schedules the redraw.
        chartView.notifyDataSetChanged();
        chartView.invalidate();

        updateLegend(CollectionUtils.nonNull(cashFlows));
    }

    /**
     * Writes at most min(cashFlows.size(), txtLegendList.size()) entries. For example, six cash
     * flows fill all four views, and two cash flows leave the third and fourth views with whatever
     * text they had before.
     */
    private void updateLegend(List<StockDetailPublicity.Fund.CashFlow> cashFlows) {
        for (int i = 0; i < Math.min(cashFlows.size(), txtLegendList.size()); ++i) {
            TextView textView = txtLegendList.get(i);
            // the third and fourth entries go to swapped legend views
            if (i == 2) textView = txtLegendList.get(3);
            // Example: with three cash flows, i = 2 writes legend4, and legend3 keeps its previous
            // text.
            if (i == 3) textView = txtLegendList.get(2);
            StockDetailPublicity.Fund.CashFlow cashFlow = cashFlows.get(i);
            textView.setText(StringUtils2.joinWithSpace(cashFlow.getName(), cashFlow.getCount()));
            // Index 0 is the left compound drawable. The cast below requires each legend view to
            // carry a GradientDrawable there.
            Drawable cd = textView.getCompoundDrawables()[0];
            ((GradientDrawable) cd).setColor(Color.parseColor(cashFlow.getColor()));
        }
    }
}
