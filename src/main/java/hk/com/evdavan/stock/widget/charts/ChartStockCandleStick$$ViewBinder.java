/*
 * Attaches the layout's candle and volume chart views to the target's fields on bind, and clears
 * both fields on unbind.
 */
package hk.com.evdavan.stock.widget.charts;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.charts.charts.CandleChart;
import hk.com.evdavan.stock.widget.charts.charts.VolumeChart;

public class ChartStockCandleStick$$ViewBinder<T extends ChartStockCandleStick> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view, or one of the wrong type, fails here; the quoted field name only labels that
    // error.
    view = finder.findRequiredView(source, R.id.chart_candlestick, "field 'candleStickChart'");
    target.candleStickChart = finder.castView(view, R.id.chart_candlestick, "field 'candleStickChart'");
    view = finder.findRequiredView(source, R.id.chart_volume, "field 'volumeChart'");
    target.volumeChart = finder.castView(view, R.id.chart_volume, "field 'volumeChart'");
  }

  @Override
  public void unbind(T target) {
    target.candleStickChart = null;
    target.volumeChart = null;
  }
}
