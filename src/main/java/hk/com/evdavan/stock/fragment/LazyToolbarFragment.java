/*
 * Base list fragment that can take its toolbar from outside and hold back data loading until it is
 * shown. A toolbar given through setToolbar before onCreateView replaces the inflated one, and
 * onShow and onHide use it, so setToolbar has to come first. onShow marks the fragment visible,
 * reloads the list when lazy loading is on and the fragment is added, and points the toolbar's
 * menu action at onReloadClick; onHide clears that action.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.listener.ToolbarAware;

public abstract class LazyToolbarFragment extends BaseListFragment implements ToolbarAware {

    private StockToolbar pendingToolbar;

    protected boolean visible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // hide the default toolbar
        if (pendingToolbar != null) {
            toolbar.setVisibility(View.GONE);
            // use the toolbar supplied through setToolbar instead
            toolbar = pendingToolbar;
        }

        if (visible) setupToolbarMenu();

        if (visible && isLazyLoadEnabled() && isAdded()) {
            // Posting runs the reload after onCreateView has returned the root view, not while the
            // view is still being created.
            new Handler().post(LoadDataRunnable.create(this));
        }

        return root;
    }

    @Override
    public void setToolbar(StockToolbar toolbar) {
        pendingToolbar = toolbar;
        this.toolbar = toolbar;
    }

    @Override
    public void onShow() {
        super.onShow();

        this.visible = true;

        if (isLazyLoadEnabled() && isAdded()) {
            reloadList();
        }

        pendingToolbar.setMenuActionOnClickListener(MenuClickListener.create(this));
    }

    // the toolbar's menu action reloads the data
    final void onReloadClick(View view) {
        reloadList();
    }

    @Override
    public void onHide() {
        super.onHide();
        visible = false;
        pendingToolbar.setMenuActionOnClickListener(null);
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

}
