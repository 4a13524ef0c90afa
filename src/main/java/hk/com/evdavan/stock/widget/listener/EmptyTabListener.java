/*
 * Implements all three TabLayout tab callbacks as no-ops, so a subclass overrides only the ones it
 * needs.
 */
package hk.com.evdavan.stock.widget.listener;

import android.support.design.widget.TabLayout;

public class EmptyTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
