/*
 * Extends the base list binding with the date picker. bind lets the parent bind its views first
 * and then requires a DatePickerView under date_picker_view; unbind clears the parent's fields
 * before this one.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TransferHistoryFragment$$ViewBinder<T extends TransferHistoryFragment> extends BaseListFragment$$ViewBinder<T> {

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
