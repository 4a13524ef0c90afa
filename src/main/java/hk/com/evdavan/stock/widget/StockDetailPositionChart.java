/*
 * Draws dated position changes as a bar chart with colored bars, a unit caption and two tinted
 * fund-in and fund-out markers. ButterKnife binds the views and the red, green and grey colors in
 * onFinishInflate, and setPositions relies on both. It maps each position to an x label, a bar and
 * a color, pads the labels to five, and configures the axes with lines, grids and y labels hidden.
 * It then redraws the chart, sets the unit text, and tints the markers with the same red and green
 * used for the bars.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class StockDetailPositionChart extends LinearLayout {
    @Bind(R.id.chart) BarChart chartView;
    @Bind(R.id.fun_in) TextView txtFundIn;
    @Bind(R.id.fun_out) TextView txtFundOut;
    @Bind(R.id.unit) TextView txtUnit;
    @BindColor(R.color.red) int colorRed;
    @BindColor(R.color.green) int colorGreen;
    @BindColor(R.color.grey_normal) int colorGreyNormal;

    public StockDetailPositionChart(Context context) {
        super(context);
    }

    public StockDetailPositionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDetailPositionChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static StockDetailPositionChart inflate(ViewGroup parent) {
        // The cast requires the root of this layout to be a StockDetailPositionChart.
        return (StockDetailPositionChart) ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_position_chart);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setPositions(List<StockDetailPublicity.Fund.Position> positions, String unit) {
        List<String> xVals = new ArrayList<>();
        List<BarEntry> barEntryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // A null list gives zero iterations, so the get inside the loop is never reached for null.
        for (int i = 0; i < CollectionUtils.nonNull(positions).size(); ++i) {
            StockDetailPublicity.Fund.Position position = positions.get(i);
            xVals.add(position.getDate());
            // Entry index i matches the x label added just above, so bar i sits under the date of
            // position i.
            barEntryList.add(new BarEntry((float) position.getChange(), i));
            // A change of zero counts as positive: +1.5 and 0 are drawn red, while -0.3 is drawn
            // green.
            colors.add(position.getChange() >= 0 ? colorRed : colorGreen);
        }

        // pad the x axis to five labels
        int blankCount = 5 - xVals.size();
        // With three positions, blankCount is 2 and the axis gets five labels. With seven
        // positions it is -2, nothing is added, and the axis keeps seven labels.
        for (int i = 0; i < blankCount; ++i) {
            xVals.add("");
        }

        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setValueTextSize(11);
        barDataSet.setValueTextColor(colorGreyNormal);
        barDataSet.setColors(colors);
        BarData barData = new BarData(xVals, barDataSet);
        barData.setValueTextColor(colorGreyNormal);
        barData.setValueTextSize(11);

        chartView.setData(barData);
        chartView.setDescription("");
        chartView.disableScroll();
        chartView.setDrawGridBackground(false);
        chartView.setDoubleTapToZoomEnabled(false);
        // Touch is fully disabled, so the scroll and zoom settings above matter only if touch is
        // turned back on.
        chartView.setTouchEnabled(false);

        YAxis leftAxis = chartView.getAxisLeft();
        // Not forcing zero lets the axis range follow the data, and the 30 percent space below and
        // above keeps the tallest and lowest bars and their value text clear of the edges.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceBottom(30);
        leftAxis.setSpaceTop(30);

        // The right axis is configured the same way without the extra spacing, so that it draws
        // nothing either.
        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(11);
        xAxis.setTextColor(colorGreyNormal);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        chartView.getLegend().setEnabled(false);
        chartView.notifyDataSetChanged();
        chartView.invalidate();

        txtUnit.setText(unit);

        // Index 0 is the left compound drawable, and both fund views must carry a GradientDrawable
        // there or the cast fails.
        GradientDrawable cd1 = (GradientDrawable) txtFundIn.getCompoundDrawables()[0];
        cd1.setColor(colorRed);
        GradientDrawable cd2 = (GradientDrawable) txtFundOut.getCompoundDrawables()[0];
        cd2.setColor(colorGreen);
    }
}
