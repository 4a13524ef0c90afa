/*
 * Base for tabbed screens. onCreateView inflates a shared pager layout and binds the views. It
 * then gives the pager the subclass's adapter, links the tabs to it and calls onPagerReady. Last,
 * it hands the toolbar to the adapter when that adapter is a BaseTabPagerAdapter.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.pager.BaseTabPagerAdapter;
import hk.com.evdavan.stock.widget.StockToolbar;

public abstract class BaseViewPagerFragment extends StatsFragment {

    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_view_pager, container, false);
        ButterKnife.bind(this, view);
        setupViewPager();
        onPagerReady();
        attachToolbar();
        return view;
    }

    private void setupViewPager() {
        viewPager.setAdapter(getPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Called twice per onCreateView, by setupViewPager and by attachToolbar; the toolbar lands on
     * the adapter the pager shows only when both calls return the same instance.
     */
    protected abstract android.support.v4.app.FragmentPagerAdapter getPagerAdapter();

    protected abstract void onPagerReady();

    private void attachToolbar() {
        android.support.v4.app.FragmentPagerAdapter pagerAdapter = getPagerAdapter();
        // Adapters of any other type get no toolbar.
        if (pagerAdapter instanceof BaseTabPagerAdapter) {
            ((BaseTabPagerAdapter) pagerAdapter).setToolbar(toolbar);
        }
    }
}
