/*
 * Binds the four column text views of a StockDetailTableLine into one list, in column1 to column4
 * order, each required by id. setLine relies on that order and treats index 0 as the first column;
 * unbind drops the list.
 */
package hk.com.evdavan.stock.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class StockDetailTableLine$$ViewBinder<T extends StockDetailTableLine> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textViewList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.column1, "field 'textViewList'"),
        finder.<TextView>findRequiredView(source, R.id.column2, "field 'textViewList'"),
        finder.<TextView>findRequiredView(source, R.id.column3, "field 'textViewList'"),
        finder.<TextView>findRequiredView(source, R.id.column4, "field 'textViewList'")
    );
  }

  @Override public void unbind(T target) {
    target.textViewList = null;
  }
}
