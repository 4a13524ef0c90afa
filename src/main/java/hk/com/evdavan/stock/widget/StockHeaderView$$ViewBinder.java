/*
 * Binds the six header text views of a StockHeaderView, covering price, change value, change
 * percent, index status, today's open and previous close. Each view is looked up by id in the
 * source and must exist, and unbind sets the same six fields back to null.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class StockHeaderView$$ViewBinder<T extends StockHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each lookup. castView converts the found view to the field's TextView
    // type and names the field in its error if the type differs.
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.<TextView>castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.change_value, "field 'changeValue'");
    target.changeValue = finder.<TextView>castView(view, R.id.change_value, "field 'changeValue'");
    view = finder.findRequiredView(source, R.id.change_percent, "field 'changePercent'");
    target.changePercent = finder.<TextView>castView(view, R.id.change_percent, "field 'changePercent'");
    view = finder.findRequiredView(source, R.id.index_status, "field 'indexStatus'");
    target.indexStatus = finder.<TextView>castView(view, R.id.index_status, "field 'indexStatus'");
    view = finder.findRequiredView(source, R.id.today_open, "field 'todayOpen'");
    target.todayOpen = finder.<TextView>castView(view, R.id.today_open, "field 'todayOpen'");
    view = finder.findRequiredView(source, R.id.pre_close, "field 'preClose'");
    target.preClose = finder.<TextView>castView(view, R.id.pre_close, "field 'preClose'");
  }

  @Override public void unbind(T target) {
    target.price = null;
    target.changeValue = null;
    target.changePercent = null;
    target.indexStatus = null;
    target.todayOpen = null;
    target.preClose = null;
  }
}
