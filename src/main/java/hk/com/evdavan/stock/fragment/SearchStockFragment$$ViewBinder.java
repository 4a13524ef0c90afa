/*
 * Binds the search screen's result list, search input and cancel label from an inflated layout.
 * Each id is required, and unbind nulls all three references.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class SearchStockFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.SearchStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'listView'"), R.id.recycler_view, "field 'listView'");
    // The view is cast to the field's ClearEditText type, so the view with this id must be one.
    target.searchView = finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.txtCancel = finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'txtCancel'"), R.id.cancel, "field 'txtCancel'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.searchView = null;
    target.txtCancel = null;
  }
}
