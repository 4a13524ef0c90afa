package hk.com.evdavan.stock.widget.listener;

import android.support.design.widget.TabLayout;

/**
 * Tab listener whose callbacks all do nothing, so a subclass overrides only those it needs.
 */
public class EmptyTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {

    }

    @Override
    public void c(TabLayout.Tab tab) {

    }
}
