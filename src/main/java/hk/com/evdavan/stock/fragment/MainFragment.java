/*
 * Shows the main screen as a TabLayout over a NoSwipeViewPager. Each tab carries an icon view that
 * swaps its image on selection and an analytics key that is logged on every tap. Between onStart
 * and onStop the fragment stays registered with the SDK manager to receive MainNavigationEvents,
 * which jump to the trade or market page and refresh it. handleNavigationIntent does the same for
 * a NavigationExtra carried in an intent and can then post an order route.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.pager.MainPagerAdapter;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.navigation.MainNavigationEvent;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;
import hk.com.evdavan.stock.widget.listener.EmptyTabListener;

import java.io.Serializable;

public class MainFragment extends StatsFragment {
    /**
     * Analytics keys indexed by tab position. setupTabs reads one per tab, so the adapter must not
     * yield more than four tabs.
     */
    private static final String[] TAB_EVENT_KEYS = {
            "main_nav_select",
            "main_nav_trade",
            "main_nav_market",
            "main_nav_news"};

    @Bind(R.id.viewpager)
    NoSwipeViewPager viewPager;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;

    /**
     * Serializable so it can travel as an intent extra; handleNavigationIntent reads its fields
     * directly.
     */
    public static class NavigationExtra implements Serializable {
        private boolean switchToTrade;
        private boolean needsLogin;
        private String route;
        private String target;

        /**
         * Leaves route and target null, so handling stops after the optional tab switch.
         */
        public NavigationExtra(boolean switchToTrade) {
            this.switchToTrade = switchToTrade;
        }

        /**
         * Always switches to trade; an order is posted only if route and target are both
         * non-empty.
         */
        public NavigationExtra(boolean needsLogin, String route, String target) {
            this.switchToTrade = true;
            this.needsLogin = needsLogin;
            this.route = route;
            this.target = target;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so navigation events arrive only while the fragment is started.
        StockApplication.getInstance().getSdkManager().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StockApplication.getInstance().getSdkManager().unregister(this);
    }

    public void onEventMainThread(MainNavigationEvent event) {
        // Any event type other than TO_TRADE or TO_MARKET throws IllegalArgumentException.
        switch (event.getEventType()) {
            case TO_TRADE:
                viewPager.setCurrentItem(pagerAdapter.getTradePosition());
                pagerAdapter.refreshTradeFragment();
                break;
            case TO_MARKET:
                viewPager.setCurrentItem(pagerAdapter.getMarketPosition());
                pagerAdapter.refreshMarketFragment();
                break;
            default:
                throw new IllegalArgumentException("event type");
        }
    }

    private void setupTabs() {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created once from the adapter's pages; the false flag keeps them from being
        // rebuilt when the adapter changes.
        tabLayout.setupWithViewPager(viewPager, false);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ImageView iconView = (ImageView) ViewInflater.inflateWithParent(tabLayout, R.layout.view_main_tab_item);
                // Tab 0 starts with its selected icon, and every other tab starts with its
                // unselected one.
                iconView.setImageResource(pagerAdapter.getIconResId(tab.getPosition(), i == 0));
                tab.setCustomView(iconView);
                tab.setTag(TAB_EVENT_KEYS[i]);
            }
        }
        tabLayout.setOnTabSelectedListener(new EmptyTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabIcon(tab, true);
                viewPager.setCurrentItem(tab.getPosition());
                String event = (String) tab.getTag();
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, event);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting runs the full selection path, so tapping the current tab logs its
                // event again.
                onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabIcon(tab, false);
            }

            private void updateTabIcon(TabLayout.Tab tab, boolean selected) {
                ImageView iconView = (ImageView) tab.getCustomView();
                // Tabs without a custom view are skipped.
                if (iconView != null) {
                    iconView.setImageResource(pagerAdapter.getIconResId(tab.getPosition(), selected));
                }
            }
        });
    }

    public void handleNavigationIntent(Intent intent) {
        // A missing extra does nothing.
        NavigationExtra extra = (NavigationExtra) intent.getSerializableExtra("ARGUMENT_START_NAVIGATION");
        if (extra != null) {
            if (extra.switchToTrade) {
                pagerAdapter.refreshTradeFragment();
                viewPager.setCurrentItem(pagerAdapter.getTradePosition());
            }
            // Without both a route and a target, handling stops after the optional tab switch.
            if (TextUtils.isEmpty(extra.route) || TextUtils.isEmpty(extra.target)) {
                return;
            }
            // The order is posted only when the market service is available. It is queued through
            // a Handler on the calling thread's looper, so it runs after this method returns.
            if (StockApplication.getInstance().getMarketService().isAvailable()) {
                pagerAdapter.refreshTradeFragment();
                new Handler().post(() -> openNavigationTarget(extra));
            }
        }
    }

    /**
     * Passes the login flag, route and target on to Navigator.postOrder.
     */
    static void openNavigationTarget(NavigationExtra extra) {
        Navigator.postOrder(extra.needsLogin, extra.route, extra.target);
    }
}
