/*
 * Binds BindBankListFragment's single required RecyclerView by id and nulls it on unbind; binding
 * fails if the layout lacks list_view.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class BindBankListFragment$$ViewBinder<T extends BindBankListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
