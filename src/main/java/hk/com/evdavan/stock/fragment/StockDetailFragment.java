/*
 * Shows one stock's detail screen, with a refreshable list, a toolbar and buy, sell and watchlist
 * actions. onCreateView reads the symbol, title and status from the arguments, binds the views and
 * builds a list adapter that also drives the toolbar. It then creates StockDetailPresenterImpl and
 * asks it to load. The presenter answers through the StockDetailView methods, which pass each
 * piece of data to the adapter. Pull-down, the toolbar refresh button and loadData all restart the
 * toolbar spinner and call loadDetail. The actions are wired only once meta arrives, because only
 * the meta tells whether the stock is an index.
 */
package hk.com.evdavan.stock.fragment;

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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.StockDetailAdapter;
import hk.com.evdavan.stock.decoration.PositionFilterBottomDecoration;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockDetailNews;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.ui.contract.Favoritable;
import hk.com.evdavan.stock.presenter.account.StockDetailPresenterImpl;
import hk.com.evdavan.stock.view.StockDetailView;
import hk.com.evdavan.stock.widget.PullRefurbishView;
import hk.com.evdavan.stock.widget.StockToolbar;

public class StockDetailFragment extends BaseLifecycleFragment implements StockDetailView {

    @Bind(R.id.pull_to_refresh)
    PullRefurbishView pullRefurbishView;

    @Bind(R.id.refresh_container)
    View pullRefurbishContainer;

    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;

    @Bind(R.id.list_view)
    RecyclerView listView;

    @Bind(R.id.select)
    ImageView btnSelect;

    @Bind(R.id.action_container)
    LinearLayout actionContainer;

    @Bind(R.id.index_select)
    LinearLayout indexSelect;

    @Bind(R.id.text_index_select)
    TextView txtIndexSelect;

    @Bind(R.id.action_buy)
    RelativeLayout btnBuy;

    @Bind(R.id.action_sell)
    RelativeLayout btnSell;

    private StockDetailAdapter adapter;
    /**
     * True while the list's first row is off screen; the scroll listener updates it and
     * showDetailMeta reads it.
     */
    private boolean scrolled;

    private StockQuote stockQuote;
    /**
     * Typed as Favoritable, yet loadDetail is the only call the code makes on it.
     */
    private Favoritable presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_stock_detail, container, false);
        // Views must be bound before initAdapter, because the adapter is built with the toolbar.
        ButterKnife.bind(this, contentView);

        Bundle arguments = getArguments();
        // Symbol, title and status all come from the arguments, so a fragment created without them
        // cannot start.
        if (arguments == null)
            throw new IllegalArgumentException("arguments");

        String stockSymbol = arguments.getString("ARGUMENT_STOCK_SYMBOL");
        String stockName = arguments.getString("ARGUMENT_STOCK_TITLE");
        StockStatus stockStatus = (StockStatus) arguments.getSerializable("ARGUMENT_STOCK_STATUS");

        // The adapter must exist before setupViews, which hands it to the item decoration and to
        // the listeners.
        initAdapter();
        setupViews(stockStatus);
        setupToolbar(arguments, stockSymbol);

        stockQuote = new StockQuote(stockSymbol, stockName, stockStatus);
        // Created after setupViews; the pull handler reads this field only when a refresh actually
        // begins, not when the handler is installed.
        presenter = new StockDetailPresenterImpl(this, stockSymbol);
        toolbar.startRefresh();
        presenter.loadDetail(false);

        return contentView;
    }

    @Override
    public void showDetailMeta(StockDetailMeta meta) {
        adapter.setMeta(meta);

        // When meta arrives while the first row is already off screen, the scrolled toolbar look
        // is applied again so the toolbar matches the scroll position.
        if (scrolled) {
            adapter.updateToolbar(true);
        }

        boolean isIndex = meta.getStockType() == StockDetailMeta.StockType.INDEX;
        // Runs on every meta callback, so the click listeners are replaced each time with ones
        // that hold the same stockQuote.
        setupActions(stockQuote, isIndex);
    }

    @Override
    public void showDetailNews(StockDetailNews detailNews) {
        adapter.setNews(detailNews);
    }

    @Override
    public void showPublicity(StockDetailPublicity publicity) {
        adapter.setPublicity(publicity);
    }

    @Override
    public void showNewsList(NewsCollection news) {
        adapter.setNewsCollection(news);
    }

    @Override
    public void showNewsWithPublicity(NewsCollection news, StockDetailPublicity publicity) {
        adapter.setNewsAndPublicity(news, publicity);
    }

    /**
     * The only path that passes true to loadDetail; the pull, the button and the initial load pass
     * false.
     */
    public void onTouchEnd() {
        toolbar.startRefresh();
        presenter.loadDetail(true);
    }

    @Override
    public void showDetailEmpty() {
        // Ends both refresh indicators together: the toolbar spinner and the pull-down header.
        toolbar.stopRefresh();
        pullRefurbishView.refreshComplete();
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return true;
    }

    @Override
    protected void loadData() {
        // Lifecycle-triggered loads reuse the same path as onTouchEnd.
        onTouchEnd();
    }

    private void initAdapter() {
        adapter = new StockDetailAdapter(getContext(), toolbar);
        listView.setAdapter(adapter);
    }

    private void setupViews(StockStatus stockStatus) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new PositionFilterBottomDecoration(adapter));

        // scroll listener
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 首项不可见时切换工具栏状态
                boolean hasScroll = layoutManager.findFirstVisibleItemPosition() != 0;
                // Acts only on transitions: the first scroll that hides row 0 calls
                // updateToolbar(true), later scrolls do nothing until row 0 shows again.
                if (hasScroll != scrolled) {
                    adapter.updateToolbar(hasScroll);
                    scrolled = hasScroll;
                }
            }
        });

        // The header background follows the stock status, the same status that colours the
        // toolbar.
        pullRefurbishView.setHeaderBackground(OrderTextHelper.getStatusColorRes(stockStatus));
        pullRefurbishView.setLastUpdateTimeRelateObject(this);
        pullRefurbishView.setKeepHeaderWhenRefresh(true);
        pullRefurbishView.setEnabledNextPtrAtOnce(true);
        pullRefurbishView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while the content cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                toolbar.startRefresh();
                presenter.loadDetail(false);
            }
        });
        pullRefurbishView.setPullRefurbishOperator(new PullRefurbishView.PullRefurbishListener() {
            @Override
            public void onRefreshTriggered() {
                // Once the refresh fires, the area behind the header turns white.
                pullRefurbishContainer.setBackgroundResource(android.R.color.white);
            }

            @Override
            public void onPullStarted() {
                // When a pull begins, the adapter chooses the backgrounds for the container and
                // the header.
                adapter.applyBackground(pullRefurbishContainer);
                adapter.applyRefreshBackground(pullRefurbishView);
            }
        });
    }

    private void setupToolbar(Bundle arguments, String stockSymbol) {
        // Reads the title and status from the arguments again instead of taking them as
        // parameters.
        String stockName = arguments.getString("ARGUMENT_STOCK_TITLE");
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, stockName, stockSymbol, StockToolbar.RightActionType.REFRESH);
        StockStatus stockStatus = (StockStatus) arguments.getSerializable("ARGUMENT_STOCK_STATUS");
        toolbar.setColor(OrderTextHelper.getStatusColor(stockStatus));
        // The toolbar's refresh action does the same reload as a pull-down.
        toolbar.setMenuActionOnClickListener(this::onRefreshClick);
    }

    void onRefreshClick(View view) {
        toolbar.startRefresh();
        presenter.loadDetail(false);
    }

    // 下单
    private void setupActions(StockQuote quote, boolean isIndex) {
        // An index gets no buy or sell buttons; its watchlist toggle shows in the indexSelect row
        // instead of the buy/sell container.
        if (isIndex) {
            actionContainer.setVisibility(View.GONE);
            indexSelect.setVisibility(View.VISIBLE);
        } else {
            btnBuy.setOnClickListener(v -> onBuyClick(quote, v));
            btnSell.setOnClickListener(v -> onSellClick(quote, v));
        }

        // 自选股状态
        updateSelectState(StockApplication.getInstance().getQuoteService().isSelected(quote));

        // select actions
        View.OnClickListener clickListener = v -> onSelectClick(quote, v);
        // Both watchlist controls share one listener, so either of them toggles the same quote.
        btnSelect.setOnClickListener(clickListener);
        indexSelect.setOnClickListener(clickListener);
    }

    /**
     * 确保这个方法能够进得来的, 说明肯定在stockQuote被设置过了
     */
    final void onBuyClick(StockQuote stockQuote, View view) {
        // Closes the current screen before opening main navigation for this symbol and name.
        Navigator.closeWithSlide(getActivity());
        // Passes true where onSellClick passes false; everything else in the two handlers is the
        // same.
        Navigator.openMainNavigation(getActivity(), true, stockQuote.getSymbol(), stockQuote.getName());
    }

    final void onSellClick(StockQuote stockQuote, View view) {
        Navigator.closeWithSlide(getActivity());
        Navigator.openMainNavigation(getActivity(), false, stockQuote.getSymbol(), stockQuote.getName());
    }

    void onSelectClick(StockQuote stockQuote, View view) {
        // toggleSelected returns the new state, so the icon and the toast both follow it: true
        // shows the added state and the add-success message.
        boolean select = StockApplication.getInstance().getQuoteService().toggleSelected(stockQuote);
        updateSelectState(select);

        // show toast
        int resId = select ? R.string.add_select_success : R.string.del_select_success;
        StockApplication.getInstance().getWidgetHelper().showToast(getActivity(), resId);
    }

    private void updateSelectState(boolean state) {
        // One icon choice is used for both the select button and the index row's left drawable, so
        // the two views always show the same state.
        int icon = state ? R.drawable.ic_add_ok : R.drawable.ic_add_select;
        int text = state ? R.string.added_select : R.string.add_select;
        btnSelect.setImageResource(icon);
        txtIndexSelect.setText(getContext().getString(text));
        txtIndexSelect.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), icon), null, null, null);
    }
}
