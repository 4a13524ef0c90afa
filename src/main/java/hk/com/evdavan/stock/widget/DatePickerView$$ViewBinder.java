/*
 * Fills the three view fields of a DatePickerView from the views found by id in the given source,
 * and sets them back to null on unbind.
 */
package hk.com.evdavan.stock.widget;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class DatePickerView$$ViewBinder<T extends hk.com.evdavan.stock.widget.DatePickerView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // checks that the found view is a TextView before it is assigned.
    target.txtStartDate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.start_date, "field 'txtStartDate'"), R.id.start_date, "field 'txtStartDate'");
    target.txtEndDate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.end_date, "field 'txtEndDate'"), R.id.end_date, "field 'txtEndDate'");
    target.btnQuery = (android.widget.Button) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.query, "field 'btnQuery'"), R.id.query, "field 'btnQuery'");
  }

  @Override
  public void unbind(T target) {
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.btnQuery = null;
  }
}
