/*
 * Pager fragment that passes its own onShow and onHide on to whichever page fragment is current,
 * but only when that page also implements ViewStateListener. The current page is found only when
 * the pager adapter is a BaseTabPagerAdapter; with any other adapter, or with no current page,
 * both calls do nothing.
 */
package hk.com.evdavan.stock.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import hk.com.evdavan.stock.pager.BaseTabPagerAdapter;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

public abstract class PagerChildDelegateFragment extends BaseViewPagerFragment implements ViewStateListener {

    @Override
    public void onShow() {
        Fragment f = setupViewPager();
        if (f != null && f instanceof ViewStateListener) {
            ((ViewStateListener) f).onShow();
        }
    }

    @Override
    public void onHide() {
        Fragment f = setupViewPager();
        if (f != null && f instanceof ViewStateListener) {
            ((ViewStateListener) f).onHide();
        }
    }

    private Fragment setupViewPager() {
        final FragmentPagerAdapter adapter = getPagerAdapter();

        if (adapter instanceof BaseTabPagerAdapter) {
            return ((BaseTabPagerAdapter) adapter).getCurrentFragment();
        }
        return null;
    }
}
