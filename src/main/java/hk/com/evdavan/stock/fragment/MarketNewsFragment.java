/*
 * Pager fragment whose pages come from a NewsPagerAdapter and which, once the pager is ready,
 * gives the toolbar a market news title and a refresh action.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.pager.NewsPagerAdapter;
import hk.com.evdavan.stock.widget.StockToolbar;

public class MarketNewsFragment extends BaseViewPagerFragment {
    private NewsPagerAdapter pagerAdapter;

    @Override
    protected android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        // The adapter is built on the first request and reused afterwards, so each call returns
        // the same instance.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), toolbar);
        }
        return pagerAdapter;
    }

    @Override
    protected void onPagerReady() {
        // The title string is read through the application context, not the fragment's own.
        final Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigationFull(StockToolbar.NavigationType.NONE,
                context.getString(R.string.market_news),
                "",
                StockToolbar.RightActionType.REFRESH);
    }
}
