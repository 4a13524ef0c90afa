/*
 * Three-tab pager whose pages are all NewsListFragment instances, differing only in news type, and
 * each gets the shared toolbar when created. The tab title array sets the page count, so it needs
 * three entries to match getItem's cases.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.fragment.NewsListFragment;
import hk.com.evdavan.stock.widget.StockToolbar;

public class NewsPagerAdapter extends BaseTabPagerAdapter {

    private final String[] tabTitles;
    private final StockToolbar toolbar;

    public NewsPagerAdapter(FragmentManager fm, StockToolbar toolbar) {
        super(fm);
        this.toolbar = toolbar;
        tabTitles = StockApplication.getInstance().getResources().getStringArray(R.array.news_list_tab_title);
        fragments = new Fragment[getCount()];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Position order fixes each tab's news type, and the titles are read in the same
                // order, so reordering one requires reordering the other.
                fragments[0] = NewsListFragment.newInstance(News.NewsType.IMPORTANT, toolbar);
                return fragments[0];
            case 1:
                fragments[1] = NewsListFragment.newInstance(News.NewsType.SELECT, toolbar);
                return fragments[1];
            case 2:
                fragments[2] = NewsListFragment.newInstance(News.NewsType.CITIC_ALL, toolbar);
                return fragments[2];
        }
        throw new IllegalArgumentException("position");
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
