/*
 * Fills the landscape chart's three legend text views after the parent binder has bound the
 * inherited views, and on unbind clears that list after the parent unbinds.
 */
package hk.com.evdavan.stock.widget.charts;

import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class ChartStockCandleStickLandscape$$ViewBinder<T extends ChartStockCandleStickLandscape> extends ChartStockCandleStick$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // Each lookup is required, so a layout missing any of the three ids fails at binding; list
    // order follows the ids.
    target.txtLegendList = ButterKnife.Finder.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.legend1, "field 'txtLegendList'"), (TextView) finder.findRequiredView(source, R.id.legend2, "field 'txtLegendList'"), (TextView) finder.findRequiredView(source, R.id.legend3, "field 'txtLegendList'")});
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.txtLegendList = null;
  }
}
