package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.PullRefurbishView;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * Base for screens showing a refreshable list; subclasses supply the reload in reloadList, which
 * runs from lifecycle loads, pull-to-refresh and the toolbar action.
 */
public abstract class BaseListFragment extends BaseLifecycleFragment {

    @Bind(R.id.list_view)
    RecyclerView listView;
    @Bind(R.id.empty_container)
    RelativeLayout emptyContainer;
    @Bind(R.id.pull_to_refresh)
    PullRefurbishView pullRefurbishView;
    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before setupPullToRefresh and setupToolbarMenu, since both dereference
        // the bound views.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        setupPullToRefresh();
        setupToolbarMenu();
        return view;
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return false;
    }

    @Override
    protected void loadData() {
        reloadList();
    }

    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    /**
     * Ends both refresh indicators, the toolbar spinner and the pull header; subclasses call it
     * when a load finishes.
     */
    public void stopRefreshing() {
        toolbar.stopRefresh();
        pullRefurbishView.refreshComplete();
    }

    private void setupPullToRefresh() {
        pullRefurbishView.setLastUpdateTimeRelateObject(this);
        // The header stays open while refreshing; finishRefresh closes it with refreshComplete.
        pullRefurbishView.setKeepHeaderWhenRefresh(true);
        pullRefurbishView.setEnabledNextPtrAtOnce(true);
        pullRefurbishView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is scrolled to its top, so a drag mid-list
                // still scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs 100 ms after the pull starts, on the UI thread via the view's
                // handler.
                pullRefurbishView.postDelayed(this::finishRefresh, 100);
            }

            // Reloads the list and closes the pull-to-refresh header
            final void finishRefresh() {
                reloadList();
                // The header closes right after reloadList returns, not when its data arrives,
                // unless reloadList finishes synchronously.
                pullRefurbishView.refreshComplete();
            }
        });
    }

    final void onMenuActionClick(View v) {
        reloadList();
    }

    protected abstract void reloadList();

    protected void setupToolbarMenu() {
        toolbar.setMenuActionOnClickListener(this::onMenuActionClick);
    }

}
