/*
 * Two-page pager whose page count comes from the tab title array. On every primary-page pass it
 * also retitles the shared toolbar from a second string array, indexed by the same position, and
 * shows no navigation or right action.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.fragment.TradeLoginFragment;
import hk.com.evdavan.stock.fragment.TradeOpenAccountFragment;
import hk.com.evdavan.stock.widget.StockToolbar;

public class LoginPagerAdapter extends BaseTabPagerAdapter {

    /**
     * Indexed by page position, so it needs at least as many entries as tabTitles.
     */
    private final String[] toolbarTitles;
    /**
     * Its length sets getCount, so it must match the two cases in getItem; a third title would
     * make getItem throw.
     */
    private final String[] tabTitles;
    private final StockToolbar toolbar;

    public LoginPagerAdapter(FragmentManager fm, StockToolbar toolbar) {
        super(fm);
        this.toolbar = toolbar;
        tabTitles = StockApplication.getInstance().getResources().getStringArray(R.array.login_tab_title);
        toolbarTitles = StockApplication.getInstance().getResources().getStringArray(R.array.login_toolbar_title);
        // Sized after tabTitles is loaded, because getCount reads it.
        fragments = new Fragment[getCount()];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                fragments[0] = new TradeOpenAccountFragment();
                return fragments[0];
            case 1:
                fragments[1] = new TradeLoginFragment();
                return fragments[1];

        }
        throw new IllegalArgumentException("position");
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs on every primary-item pass, not only on page changes, so the title is reapplied
        // each time.
        toolbar.setNavigationFull(StockToolbar.NavigationType.NONE, toolbarTitles[position], "", StockToolbar.RightActionType.NONE);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public int getDefaultPosition() {
        // Position 1 is the TradeLoginFragment page built by getItem.
        return 1;
    }
}
