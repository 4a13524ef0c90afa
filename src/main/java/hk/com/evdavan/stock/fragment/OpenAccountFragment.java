/*
 * Hosts the open-account pager. getPagerAdapter builds one LoginPagerAdapter tied to the toolbar
 * and reuses it, and onPagerReady sets a plain title with no navigation or right action.
 * onViewCreated jumps to the adapter's default page when the market service already has a fund
 * account.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.pager.LoginPagerAdapter;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * Open account process
 */
public class OpenAccountFragment extends PagerChildDelegateFragment {
    private LoginPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TextUtils.isEmpty is true for both null and empty, so with no fund account the pager
        // stays on the item it opened at.
        if (!TextUtils.isEmpty(StockApplication.getInstance().getMarketService().getFundAccount())) {
            viewPager.setCurrentItem(pagerAdapter.getDefaultPosition());
        }
    }

    @Override
    protected android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), toolbar);
        }
        return pagerAdapter;
    }

    @Override
    protected void onPagerReady() {
        Context context = StockApplication.getInstance().getApplicationContext();
        toolbar.setNavigationFull(StockToolbar.NavigationType.NONE,
                context.getString(R.string.open_account_toolbar_title), "",
                StockToolbar.RightActionType.NONE);
    }
}
