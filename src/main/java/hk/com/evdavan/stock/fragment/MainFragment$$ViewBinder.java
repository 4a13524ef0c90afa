/*
 * Binds MainFragment's pager and tab bar from its layout and nulls both on unbind. Each lookup is
 * required, so a layout without viewpager or sliding_tabs, or with views of other types, makes
 * bind fail.
 */
package hk.com.evdavan.stock.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewPager = (NoSwipeViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'"), R.id.sliding_tabs, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tabLayout = null;
    }
}
