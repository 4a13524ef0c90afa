/*
 * Shows the user's list of selected stocks and passes user actions to a presenter, which calls
 * back through the StockSelectView methods to change what is displayed. onCreateView binds the
 * views, creates the presenter, wires pull-to-refresh and the click handlers, builds a
 * drag-and-drop RecyclerView seeded from the quote service, and then starts a load. Further loads
 * run on every resume and through loadData. Results arrive in showSelectedStocks, which switches
 * between the empty and filled layouts, while showSortOrder, showRangeType and setEditMode update
 * the column headers and the toolbar. onDestroyView tears down the drag manager and the adapters
 * in a fixed order.
 */
package hk.com.evdavan.stock.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.MySelectStockAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.SelectStockView;
import hk.com.evdavan.stock.presenter.account.StockSelectPresenterImpl;
import hk.com.evdavan.stock.view.StockSelectView;
import hk.com.evdavan.stock.widget.PullRefurbishView;
import hk.com.evdavan.stock.widget.RefreshLoadingView;

import java.util.List;

public class SelectStockFragment extends BaseLifecycleFragment implements StockSelectView {

    @Bind(R.id.pull_to_refresh)
    PullRefurbishView pullRefurbishView;

    @Bind(R.id.list_view)
    RecyclerView listView;

    @Bind(R.id.price_title_id)
    TextView priceTitleText;

    @Bind(R.id.range_title_id)
    TextView rangTitleText;

    @Bind(R.id.select_no_data_id)
    LinearLayout emptyView;

    @Bind(R.id.select_had_data_id)
    LinearLayout fullView;

    @Bind(R.id.select_not_data_to_add)
    ImageView emptyAddView;

    @Bind(R.id.head_left_text)
    TextView headLeftText;

    @Bind(R.id.head_right_text)
    TextView headRightText;

    @Bind(R.id.head_right_image)
    ImageView headRightImg;

    @Bind(R.id.select_info_flag_sort)
    RelativeLayout sortTitle;

    @Bind(R.id.select_info_flag_drag)
    RelativeLayout dragTitle;

    @Bind(R.id.refresh_loading_view)
    RefreshLoadingView refreshContainer;

    /**
     * The inner adapter that holds the stock rows. setStocks is always called on this adapter,
     * never on wrappedAdapter.
     */
    private MySelectStockAdapter adapter;

    private RecyclerViewDragDropManager dragDropManager;

    /**
     * The adapter actually set on listView, built by dragDropManager around adapter. It is
     * released in onDestroyView.
     */
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Created in onCreateView before any other setup, because the adapter, the click handlers and
     * showEmpty all read it.
     */
    private SelectStockView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_stock, container, false);
        ButterKnife.bind(this, view);

        presenter = new StockSelectPresenterImpl(this);

        initPullRefresh();
        bindClickListeners();

        // Must run after the presenter exists, because the adapter receives the presenter, and
        // after ButterKnife.bind, because it uses listView.
        initRecyclerView();

        // Shows the spinner before the first load so that hideRefreshing() has a loading state to
        // clear when results arrive.
        refreshContainer.showLoading();
        presenter.load();
        return view;
    }

    @Override
    public void showSelectedStocks(List<StockQuote> result) {
        // An empty result also makes the presenter reset its modes. It leaves the adapter's
        // earlier rows in place but hidden behind the empty layout; only a non-empty list replaces
        // the rows.
        if (CollectionUtils.isEmpty(result)) {
            presenter.resetModes();
            showEmpty(true);
        } else {
            showEmpty(false);
            adapter.setStocks(result);
        }
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return true;
    }

    @Override
    protected void loadData() {
        presenter.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the load started in onCreateView.
        presenter.load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any drag in progress so that no row is left mid-move while the fragment is
        // paused.
        dragDropManager.cancelDrag();
    }

    @Override
    public void showRefreshing() {
        refreshContainer.showLoading();
        // Logs a refresh click event each time the spinner is shown through this callback.
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "select_refresh");
    }

    @Override
    public void hideRefreshing() {
        pullRefurbishView.refreshComplete();
        refreshContainer.hideLoading();
    }

    @Override
    public void showRangeType(RangeDisplayType type) {
        // A null type throws NullPointerException at the switch. The default branch is reached
        // only by a constant added to the enum without a matching case here.
        switch (type) {
            case CHANGE_PERCENT:
                rangTitleText.setText(R.string.up_down_change_percent);
                break;
            case CHANGE_VALUE:
                rangTitleText.setText(R.string.up_down_change_value);
                break;
            case MARKET_VALUE:
                rangTitleText.setText(R.string.market_value);
                break;
            default:
                throw new IllegalArgumentException("range display type");
        }
    }

    @Override
    public void showSortOrder(boolean byPrice, SortOrder sortOrder) {
        Drawable none = ContextCompat.getDrawable(getContext(), R.drawable.ic_sort_none);
        Drawable imageList = ContextCompat.getDrawable(getContext(), getSortIconRes(sortOrder));
        // The sort icon goes to exactly one column header and the other shows the neutral icon.
        // byPrice true puts the order's icon on the price header; false puts it on the range
        // header.
        Drawable rangeDrawable = byPrice ? none : imageList;
        rangTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rangeDrawable, null);
        // Worked example: byPrice false with ASC puts the ascending icon on the range header and
        // the neutral icon on the price header.
        Drawable priceDrawable = byPrice ? imageList : none;
        priceTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, priceDrawable, null);
        // The left header reads edit when no sort is active and cancel sort otherwise. setEditMode
        // also writes this text, so whichever of the two runs last decides what is shown.
        headLeftText.setText(sortOrder == SortOrder.NONE ? R.string.edit : R.string.cancel_sort);
    }

    @Override
    public void setEditMode(boolean isEnable) {
        // Edit mode swaps the sort header for the drag header and the search image for the clear
        // text. It also hides the refresh container and disables pull-to-refresh, so a pull cannot
        // start a load while rows are being rearranged. Turning it off reverses each change.
        if (isEnable) {
            headLeftText.setText(R.string.finished);
            dragTitle.setVisibility(View.VISIBLE);
            sortTitle.setVisibility(View.GONE);
            headRightText.setVisibility(View.VISIBLE);
            headRightImg.setVisibility(View.GONE);
            refreshContainer.setVisibility(View.GONE);
            pullRefurbishView.setEnabled(false);
        } else {
            headLeftText.setText(R.string.edit);
            dragTitle.setVisibility(View.GONE);
            sortTitle.setVisibility(View.VISIBLE);
            headRightText.setVisibility(View.GONE);
            headRightImg.setVisibility(View.VISIBLE);
            refreshContainer.setVisibility(View.VISIBLE);
            pullRefurbishView.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the drag manager first, then detaches the adapter from the list, then releases
        // the wrapper chain, all before super.onDestroyView. Each field is nulled, so a second
        // call skips that step.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (listView != null) {
            listView.setItemAnimator(null);
            listView.setAdapter(null);
            listView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void showEmpty(boolean empty) {
        // Worked example: with empty false and edit mode off, the filled layout, the left text,
        // the refresh container and the search image are all visible.
        fullView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        headLeftText.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Both the empty flag and presenter.isEditMode() are read here, so the presenter must be
        // created before the first call. onCreateView builds it before anything can reach this
        // method.
        refreshContainer.setVisibility(!empty && !presenter.isEditMode() ? View.VISIBLE : View.GONE);
        // The search icon follows only the presenter's edit mode, not the empty flag.
        headRightImg.setVisibility(presenter.isEditMode() ? View.GONE : View.VISIBLE);
    }

    private void bindClickListeners() {
        priceTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true asks for a sort on the price column. The range header below passes false.
                presenter.cycleSort(true);
            }
        });
        rangTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cycleSort(false);
            }
        });
        headLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs one event whether this click enters edit mode or leaves it.
                presenter.toggleEditMode();
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "select_edit_or_finish");
            }
        });
        headRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSearch(getContext());
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "select_search");
            }
        });
        emptyAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.postToMarket();
            }
        });
        refreshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same sequence as a pull refresh, showing the spinner and then
                // loading, so hideRefreshing has a spinner to clear.
                refreshContainer.showLoading();
                presenter.load();
            }
        });
        headRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearList is called only from onConfirm, so clearing the list always goes
                // through the confirmation dialog.
                DialogUtils.ConfirmListener listener = new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.clearList();
                    }
                };
                DialogUtils.showConfirmDialog(getContext(), R.string.clear_prompt, R.string.delete, listener);
            }
        });
    }

    private void initPullRefresh() {
        pullRefurbishView.setLastUpdateTimeRelateObject(this);
        // The header stays visible until hideRefreshing() calls refreshComplete().
        pullRefurbishView.setKeepHeaderWhenRefresh(true);
        pullRefurbishView.setEnabledNextPtrAtOnce(true);
        pullRefurbishView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the library's default check finds that the content can
                // be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshContainer.showLoading();
                presenter.load();
                // The pull path logs its own event name, separate from the refresh event in
                // showRefreshing.
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "select_pull_refresh");
            }
        });
    }

    private int getSortIconRes(SortOrder sortOrder) {
        switch (sortOrder) {
            case NONE:
                return R.drawable.ic_sort_none;
            case ASC:
                return R.drawable.ic_sort_asc;
            case DESC:
                return R.drawable.ic_sort_desc;
        }
        // Java needs a statement after the switch. For the three constants this throw is never
        // reached, and a null order throws NullPointerException at the switch instead.
        throw new IllegalArgumentException("sort order");
    }

    private void initRecyclerView() {
        dragDropManager = new RecyclerViewDragDropManager();


        adapter = new MySelectStockAdapter(getActivity(), presenter);

        // The order matters. The wrapped adapter is created from adapter and set on listView
        // before attachRecyclerView hooks the manager to the list.
        wrappedAdapter = dragDropManager.createWrappedAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(wrappedAdapter);
        listView.addItemDecoration(new BaseDecoration());

        dragDropManager.attachRecyclerView(listView);
        // Fills the list straight away from the quote service's current selection, before
        // presenter.load() returns a fresh result.
        List<StockQuote> selectedStocks = StockApplication.getInstance().getQuoteService().getItems();
        adapter.setStocks(selectedStocks);
    }

    public enum RangeDisplayType {
        CHANGE_PERCENT, CHANGE_VALUE, MARKET_VALUE;

        public RangeDisplayType next() {
            // Cycles CHANGE_PERCENT to CHANGE_VALUE to MARKET_VALUE and back to CHANGE_PERCENT.
            // ordinal() plus one depends on declaration order, and the last constant is
            // special-cased so that values() is never indexed past its end.
            return this == MARKET_VALUE ? CHANGE_PERCENT : values()[ordinal() + 1];
        }
    }

    public enum SortOrder {
        NONE, ASC, DESC;

        public SortOrder next() {
            // Cycles NONE, ASC, DESC, NONE. From ASC, ordinal 1 plus 1 gives values()[2], which is
            // DESC; DESC wraps to NONE instead of reading index 3.
            return this == DESC ? NONE : values()[ordinal() + 1];
        }
    }
}
