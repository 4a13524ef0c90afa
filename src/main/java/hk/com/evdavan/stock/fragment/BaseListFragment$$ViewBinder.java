/*
 * Copies four views from the bound layout into BaseListFragment's package-private fields by id,
 * and clears them again on unbind. Each lookup is required, so the layout must contain all four
 * ids; the quoted field name only labels the error raised when one is absent.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    // castView casts to the declared field type, so a widget of another class under this id fails
    // here, at bind time.
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullRefurbishView'");
    target.pullRefurbishView = finder.castView(view, R.id.pull_to_refresh, "field 'pullRefurbishView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.emptyContainer = null;
    target.pullRefurbishView = null;
    target.listView = null;
    target.toolbar = null;
  }
}
