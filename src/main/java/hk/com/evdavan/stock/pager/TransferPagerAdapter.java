/*
 * Two-page pager built directly on FragmentPagerAdapter, so it keeps no fragment array and its
 * pages get no show or hide callbacks. getItem returns a new fragment on each call, and the title
 * array sets the count, which must be two to match getItem's cases.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.fragment.TransferToBankFragment;
import hk.com.evdavan.stock.fragment.TransferToStockFragment;

public class TransferPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabTitles;

    public TransferPagerAdapter(FragmentManager fm) {
        super(fm);
        tabTitles = StockApplication.getInstance().getResources().getStringArray(R.array.transfer_tab_title);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TransferToStockFragment();
            case 1:
                return new TransferToBankFragment();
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
