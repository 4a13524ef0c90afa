/*
 * Binds the pie chart and the four legend text views of a StockDetailCashFlowChart. Each view is
 * looked up by id in the source and must exist, and unbind clears the same two fields so the
 * target stops holding those views.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import hk.com.evdavan.stock.R;

public class StockDetailCashFlowChart$$ViewBinder<T extends StockDetailCashFlowChart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart, "field 'chartView'");
    target.chartView = finder.<PieChart>castView(view, R.id.chart, "field 'chartView'");
    // The list order legend1 to legend4 is the order updateLegend indexes into. Reordering these
    // lookups changes which legend slot each cash flow is written to, on top of the swap
    // updateLegend already applies.
    target.txtLegendList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.legend1, "field 'txtLegendList'"),
        finder.<TextView>findRequiredView(source, R.id.legend2, "field 'txtLegendList'"),
        finder.<TextView>findRequiredView(source, R.id.legend3, "field 'txtLegendList'"),
        finder.<TextView>findRequiredView(source, R.id.legend4, "field 'txtLegendList'")
    );
  }

  @Override public void unbind(T target) {
    target.chartView = null;
    target.txtLegendList = null;
  }
}
