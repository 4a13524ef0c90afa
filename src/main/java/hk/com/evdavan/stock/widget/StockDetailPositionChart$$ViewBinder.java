/*
 * Binds the bar chart and the fund-in, fund-out and unit text views of a StockDetailPositionChart,
 * each required by id. It also reads three color resources into int fields. unbind nulls only the
 * four view fields; the color ints keep their values.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;

import hk.com.evdavan.stock.R;

public class StockDetailPositionChart$$ViewBinder<T extends StockDetailPositionChart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'chartView'");
    target.chartView = finder.<BarChart>castView(view, R.id.chart, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.fun_in, "field 'txtFundIn'");
    target.txtFundIn = finder.<TextView>castView(view, R.id.fun_in, "field 'txtFundIn'");
    view = finder.findRequiredView(source, R.id.fun_out, "field 'txtFundOut'");
    target.txtFundOut = finder.<TextView>castView(view, R.id.fun_out, "field 'txtFundOut'");
    view = finder.findRequiredView(source, R.id.unit, "field 'txtUnit'");
    target.txtUnit = finder.<TextView>castView(view, R.id.unit, "field 'txtUnit'");
    // Colors are read once, at bind time, from the source's Resources rather than found as views.
    // setPositions uses these stored ints for the bars, the axis text and the fund markers.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.colorRed = res.getColor(R.color.red);
    target.colorGreen = res.getColor(R.color.green);
    target.colorGreyNormal = res.getColor(R.color.grey_normal);
  }

  @Override public void unbind(T target) {
    target.chartView = null;
    target.txtFundIn = null;
    target.txtFundOut = null;
    target.txtUnit = null;
  }
}
