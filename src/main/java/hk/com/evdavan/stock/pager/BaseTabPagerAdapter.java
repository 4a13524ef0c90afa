package hk.com.evdavan.stock.pager;

import android.support.v4.b.j;
import android.support.v4.b.o;
import android.support.v4.b.r;
import android.view.ViewGroup;

import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.ToolbarAware;
import hk.com.evdavan.stock.widget.listener.ViewStateListener;

/**
 * Pager base that tells fragments implementing ViewStateListener when they become or stop being
 * the primary page.
 */
public abstract class BaseTabPagerAdapter extends r {

    protected j[] fragments;
    /**
     * -1 means no page has been primary yet, so the first call only sends onShow.
     */
    private int currentPosition = -1;

    public BaseTabPagerAdapter(o fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem is called repeatedly for the same page; the check keeps onHide/onShow to
        // one call per actual change.
        if (position != currentPosition) {
            // Subclasses must assign fragments in their constructor before the pager settles on a
            // page.
            if (fragments == null) {
                throw new IllegalArgumentException("set tabFragments in inherit class");
            }
            if (currentPosition >= 0) {
                j fragment = fragments[currentPosition];
                if (fragment instanceof ViewStateListener) {
                    ((ViewStateListener) fragment).onHide();
                }
            }
            currentPosition = position;
            j fragment = fragments[currentPosition];
            if (fragment instanceof ViewStateListener) {
                ((ViewStateListener) fragment).onShow();
            }
        }
    }

    public j getFragment(int position) {
        return fragments[position];
    }

    /**
     * Before any page is primary, currentPosition is -1 and this throws
     * ArrayIndexOutOfBoundsException.
     */
    public j getCurrentFragment() {
        return getFragment(currentPosition);
    }

    /**
     * Slots whose fragment has not been created yet are null and are skipped by the instanceof
     * test.
     */
    public void setToolbar(StockToolbar toolbar) {
        for (j fragment : fragments) {
            if (fragment instanceof ToolbarAware) {
                ((ToolbarAware) fragment).setToolbar(toolbar);
            }
        }
    }
}
