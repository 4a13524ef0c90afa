/*
 * Hosts the trade tabs. A TradePagerAdapter, built once and reused, feeds the pager, and the
 * toolbar shows the fund account with a refresh action. Each tab carries an analytics key, so
 * selecting a tab both moves the pager and logs a click event. Between onStart and onStop the
 * fragment is registered with the SDK manager, which delivers TradeNavigationEvent to
 * onEventMainThread. That method jumps to the buy or sell page and hands the stock to its
 * TradeBuySellFragment.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.pager.TradePagerAdapter;
import hk.com.evdavan.stock.navigation.TradeNavigationEvent;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.EmptyTabListener;

/**
 * Fragment: deal stock
 */
public class TradeFragment extends PagerChildDelegateFragment {

    /**
     * analytics tab names
     */
    private static final String[] tabKeys = new String[]{"trade_nav_position",
            "trade_nav_buy", "trade_nav_sell", "trade_nav_order",
            "trade_nav_history", "trade_nav_more"};

    /**
     * Tab content pageradapter
     */
    private TradePagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab i gets tabKeys[i], so tab order must match key order: position 0 logs
        // trade_nav_position, 1 logs trade_nav_buy, and so on; the loop relies on there being at
        // most six tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(tabKeys[i]);
            }
        }
        // A tap drives the pager directly, and the key read from the tag is whatever the loop
        // above stored for that tab.
        tabLayout.setOnTabSelectedListener(new EmptyTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // analytics
                String key = (String) tab.getTag();
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, key);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StockApplication.getInstance().getSdkManager().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StockApplication.getInstance().getSdkManager().unregister(this);
    }

    /**
     * receiving transaction events
     */
    public void onEventMainThread(TradeNavigationEvent event) {
        boolean isBuy = event.getEventType() == TradeNavigationEvent.TradeEventType.TO_BUY;
        // Only TO_BUY counts as buy; every other event type is sent to the sell page.
        int position = pagerAdapter.getBuySellPosition(isBuy);
        viewPager.setCurrentItem(position);
        tabLayout.setScrollPosition(position, 0, true);

        TradeBuySellFragment fragment = (TradeBuySellFragment) pagerAdapter.getFragment(position);
        fragment.setStock(event.getStockSymbol(), event.getStockTitle());
    }

    @Override
    protected android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new TradePagerAdapter(getChildFragmentManager(), toolbar);
        }
        return pagerAdapter;
    }

    @Override
    protected void onPagerReady() {
        Context context = StockApplication.getInstance().getApplicationContext();
        String subtitle = context.getString(R.string.fund_account) + " " +
                StockApplication.getInstance().getMarketService().getFundAccount();
        toolbar.setNavigationFull(StockToolbar.NavigationType.NONE,
                context.getString(R.string.trade), subtitle,
                StockToolbar.RightActionType.REFRESH);
    }

}
