/*
 * Binds TradeHistoryFragment's views. bind first lets the base list binder fill its own fields,
 * then adds the date picker. unbind clears the parent's fields before nulling the picker.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.DatePickerView;

public class TradeHistoryFragment$$ViewBinder<T extends TradeHistoryFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.date_picker_view, "field 'datePickerView'");
    target.datePickerView = finder.castView(view, R.id.date_picker_view, "field 'datePickerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.datePickerView = null;
  }
}
