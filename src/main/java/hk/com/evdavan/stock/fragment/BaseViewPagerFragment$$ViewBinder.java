/*
 * Looks up the pager, tab strip and toolbar of BaseViewPagerFragment by id when its view is bound,
 * all three being required, and nulls the same three fields on unbind.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class BaseViewPagerFragment$$ViewBinder<T extends BaseViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
  }

  /**
   * Clearing the fields leaves the fragment with no references into the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
