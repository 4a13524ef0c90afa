/*
 * Binds the single RecyclerView of TradeMoreFragment into its listView field with
 * findRequiredView, which fails if the id is missing, and nulls the field on unbind.
 */
package hk.com.evdavan.stock.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TradeMoreFragment$$ViewBinder<T extends TradeMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
