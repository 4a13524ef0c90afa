/*
 * Hosts the bank and stock transfer pager. Each getPagerAdapter call builds a new
 * TransferPagerAdapter. onPagerReady gives the toolbar a back button, the fund account as subtitle
 * and a transfer-history action, whose click goes through TransferMenuClickListener to
 * openTransferHistory.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.pager.TransferPagerAdapter;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * Fragment: transfer between bank and stock
 */
public class TransferFragment extends BaseViewPagerFragment {
    @Override
    protected android.support.v4.app.FragmentPagerAdapter getPagerAdapter() {
        // Unlike the trade and open-account fragments, this one caches no adapter, so each call
        // returns a fresh one.
        return new TransferPagerAdapter(getChildFragmentManager());
    }

    @Override
    protected void onPagerReady() {
        Context context = StockApplication.getInstance().getApplicationContext();
        String subtitle = context.getString(R.string.fund_account) + " " +
                StockApplication.getInstance().getMarketService().getFundAccount();
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK,
                context.getString(R.string.trade_transfer), subtitle,
                StockToolbar.RightActionType.TRANSFER_HISTORY);
        toolbar.setMenuActionOnClickListener(TransferMenuClickListener.create(this));
    }

    final void openTransferHistory(View view) {
        Navigator.openTransferHistory(getContext());
    }
}
