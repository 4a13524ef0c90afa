/*
 * Binds the three chart views of a ChartTrendTime layout to its fields by resource id, and clears
 * those fields again on unbind. bind looks up each view as required and casts it to the field's
 * type. The quoted field name passed with each id lets a failed lookup or cast report which field
 * it was.
 */
package hk.com.evdavan.stock.widget.charts;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;
import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;

public class ChartTrendTime$$ViewBinder<T extends ChartTrendTime> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_timetrend, "field 'timeTrendChart'");
    target.timeTrendChart = finder.castView(view, R.id.chart_timetrend, "field 'timeTrendChart'");
    view = finder.findRequiredView(source, R.id.chart_volume, "field 'volumeChart'");
    target.volumeChart = finder.castView(view, R.id.chart_volume, "field 'volumeChart'");
    view = finder.findRequiredView(source, R.id.bargain_view, "field 'chartBargainView'");
    target.chartBargainView = finder.castView(view, R.id.bargain_view, "field 'chartBargainView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's view references, so the chart methods cannot be used
    // on this target until bind runs again.
    target.timeTrendChart = null;
    target.volumeChart = null;
    target.chartBargainView = null;
  }
}
