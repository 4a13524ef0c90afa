/*
 * Base for tab pagers that tells pages when they become or stop being the primary page. Subclass
 * constructors must size the fragments array, and their getItem stores each new fragment in it.
 * setPrimaryItem then sends onHide to the old page and onShow to the new one, and setToolbar hands
 * a toolbar to each created page that accepts one.
 */
package hk.com.evdavan.stock.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.ToolbarAware;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

public abstract class BaseTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * A slot stays null until getItem creates that page; a null slot fails the instanceof checks
     * and gets no callbacks.
     */
    protected Fragment[] fragments;
    /**
     * Minus one means no primary page yet, so the first change sends onShow with no onHide.
     */
    private int currentPosition = -1;

    public BaseTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on every layout pass, so this check limits the callbacks to real
        // page changes.
        if (position != currentPosition) {
            if (fragments == null) {
                throw new IllegalArgumentException("set tabFragments in inherit class");
            }
            if (currentPosition >= 0) {
                Fragment fragment = fragments[currentPosition];
                if (fragment instanceof ViewStateListener) {
                    ((ViewStateListener) fragment).onHide();
                }
            }
            currentPosition = position;
            Fragment fragment = fragments[currentPosition];
            if (fragment instanceof ViewStateListener) {
                ((ViewStateListener) fragment).onShow();
            }
        }
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    public Fragment getCurrentFragment() {
        // A primary page must exist first; while the position is still minus one, the array index
        // is out of range.
        return getFragment(currentPosition);
    }

    public void setToolbar(StockToolbar toolbar) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ToolbarAware) {
                ((ToolbarAware) fragment).setToolbar(toolbar);
            }
        }
    }
}
