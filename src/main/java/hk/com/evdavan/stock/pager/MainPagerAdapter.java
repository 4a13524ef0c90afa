/*
 * Four-tab pager whose count and tab icons come from two parallel drawable lists. The tab at
 * position 1 holds a TradeFragment or an OpenAccountFragment, chosen by the market service's trade
 * login state. refreshTradeFragment swaps that tab: it removes the stale fragment and notifies the
 * pager, getItemPosition drops it, and getItem(1) builds the page for the new state.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.fragment.MarketListFragment;
import hk.com.evdavan.stock.fragment.MarketNewsFragment;
import hk.com.evdavan.stock.fragment.OpenAccountFragment;
import hk.com.evdavan.stock.fragment.SelectStockFragment;
import hk.com.evdavan.stock.fragment.TradeFragment;

import java.util.Arrays;
import java.util.List;

public class MainPagerAdapter extends BaseTabPagerAdapter {

    private final List<Integer> icons;
    /**
     * Must keep the same order and length as icons, because getIconResId indexes both by position.
     */
    private final List<Integer> selectedIcons;
    private boolean needsRefresh;
    /**
     * Fragment last built for position 1; while it is null, refreshTradeFragment matches neither
     * case and does nothing.
     */
    private Fragment currentFragment;
    private final FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.needsRefresh = false;
        this.icons = Arrays.asList(R.drawable.ic_tab_select_stock, R.drawable.ic_tab_trade, R.drawable.ic_tab_market, R.drawable.ic_tab_news);
        this.selectedIcons = Arrays.asList(R.drawable.ic_tab_select_stock_select, R.drawable.ic_tab_trade_select, R.drawable.ic_tab_market_select, R.drawable.ic_tab_news_select);
        fragments = new Fragment[getCount()];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                fragments[0] = new SelectStockFragment();
                return fragments[0];
            case 1:
                // Login state is read only here, so the chosen page stays until a refresh swaps
                // it.
                currentFragment = StockApplication.getInstance().getMarketService().isTradeLoggedIn()
                        ? new TradeFragment() : new OpenAccountFragment();
                fragments[1] = currentFragment;
                return fragments[1];
            case 2:
                fragments[2] = new MarketListFragment();
                return fragments[2];
            case 3:
                fragments[3] = new MarketNewsFragment();
                return fragments[3];
        }
        throw new IllegalArgumentException("position");
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Only the trade tab is recreated, and only once after a refresh request
        if (needsRefresh && (object instanceof TradeFragment || object instanceof OpenAccountFragment)) {
            needsRefresh = false;
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    public int getTradePosition() {
        return 1;
    }

    public int getMarketPosition() {
        return 2;
    }

    public void refreshTradeFragment() {
        boolean marketReady = StockApplication.getInstance().getMarketService().isTradeLoggedIn();
        // Swap the trade tab when the shown fragment no longer matches the current state
        if ((marketReady && currentFragment instanceof OpenAccountFragment)
                || (!marketReady && currentFragment instanceof TradeFragment)) {
            // commitNow removes the fragment at once, so re-instantiating position 1 finds no
            // existing fragment and calls getItem again.
            fragmentManager.beginTransaction().remove(currentFragment).commitNow();
            needsRefresh = true;
            // Example: after a login, the old OpenAccountFragment gets POSITION_NONE and
            // getItem(1) returns a TradeFragment.
            notifyDataSetChanged();
        }
    }

    public int getIconResId(int position, boolean isSelected) {
        return isSelected ? selectedIcons.get(position) : icons.get(position);
    }

    /**
     * getItem(2) must have run first; before that the slot is null.
     */
    public void refreshMarketFragment() {
        ((MarketListFragment) fragments[2]).jumpToTop();
    }
}
