/*
 * Six-tab pager whose count comes from the tab title array. Every page except the one at position
 * 5 gets the shared toolbar when created, either through setToolbar or through its factory. The
 * base class setToolbar can later pass a toolbar to any created page that accepts one.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.fragment.TradeBuySellFragment;
import hk.com.evdavan.stock.fragment.TradeHistoryFragment;
import hk.com.evdavan.stock.fragment.TradeMoreFragment;
import hk.com.evdavan.stock.fragment.TradeOrderFragment;
import hk.com.evdavan.stock.fragment.TradePositionFragment;
import hk.com.evdavan.stock.widget.StockToolbar;

public class TradePagerAdapter extends BaseTabPagerAdapter {

    private final String[] tabTitles;
    private final StockToolbar toolbar;


    public TradePagerAdapter(FragmentManager fm, StockToolbar toolbar) {
        super(fm);
        this.toolbar = toolbar;
        tabTitles = StockApplication.getInstance().getResources().getStringArray(R.array.trade_tab_title);
        fragments = new Fragment[getCount()];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The toolbar is set before the fragment is stored and returned, so it is in place
                // before the pager adds the page.
                TradePositionFragment positionFragment = new TradePositionFragment();
                positionFragment.setToolbar(toolbar);
                fragments[0] = positionFragment;
                return fragments[0];
            case 1:
                // Positions 1 and 2 share one fragment class; the flag is true here and false at
                // position 2.
                fragments[1] = TradeBuySellFragment.newInstance(true, toolbar);
                return fragments[1];
            case 2:
                fragments[2] = TradeBuySellFragment.newInstance(false, toolbar);
                return fragments[2];
            case 3:
                TradeOrderFragment orderFragment = new TradeOrderFragment();
                orderFragment.setToolbar(toolbar);
                fragments[3] = orderFragment;
                return fragments[3];
            case 4:
                TradeHistoryFragment historyFragment = new TradeHistoryFragment();
                historyFragment.setToolbar(toolbar);
                fragments[4] = historyFragment;
                return fragments[4];
            case 5:
                // This page gets no toolbar here.
                fragments[5] = new TradeMoreFragment();
                return fragments[5];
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

    /**
     * Must stay in step with getItem, which builds the true-flag page at 1 and the false-flag page
     * at 2.
     */
    public int getBuySellPosition(boolean isBuy) {
        return isBuy ? 1 : 2;
    }
}
