/*
 * A buy-or-sell order form whose mode comes from a boolean fragment argument. Choosing a stock
 * goes through setStock, which resets the form, disables the inputs and asks the presenters for
 * the exchange plus either assets (buy) or the position (sell). Results come back through the
 * StockQuoteView and AssetView callbacks. showExchange fills the order-type spinner and re-enables
 * the inputs, while the count callbacks and showAsset update the maximum-count hint. Price changes
 * from a chart click, the add/sub widget or the order-type spinner all end in updateEstimate. A
 * trade runs in this order: validateTrade, a confirm dialog, then submitTrade. The toolbar is
 * passed in rather than bound, and most callbacks call it directly, so it must be set before the
 * view is used.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import logging.core.Logger;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.data.model.OrderType;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.ui.contract.TradeActions;
import hk.com.evdavan.stock.presenter.account.AssetPresenter;
import hk.com.evdavan.stock.presenter.account.TradePresenter;
import hk.com.evdavan.stock.view.AssetView;
import hk.com.evdavan.stock.view.StockQuoteView;
import hk.com.evdavan.stock.widget.AddAndSubView;
import hk.com.evdavan.stock.widget.PositionSelectorView;
import hk.com.evdavan.stock.widget.StockSelectorView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.charts.ChartBargainView;
import hk.com.evdavan.stock.widget.listener.ToolbarAware;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TradeBuySellFragment extends BaseLifecycleFragment implements StockQuoteView, AssetView, ToolbarAware {
    /**
     * Key of the buy/sell flag in the arguments; onCreateView throws if the key is absent.
     */
    private static final String ARGUMENT_IS_BUY = "ARGUMENT_IS_BUY";

    @Bind(R.id.stock_selector) StockSelectorView stockSelectorView;
    @Bind(R.id.bargain_view) ChartBargainView chartBargainView;

    @Bind(R.id.view_add_and_sub) AddAndSubView addAndSubView;
    @Bind(R.id.market_price_order) TextView txtMarketPriceOrder;
    @Bind(R.id.trade_count) EditText txtTradeCount;
    @Bind(R.id.position_selector_view) PositionSelectorView positionSelectorView;
    @Bind(R.id.order_type) Spinner spinnerOrderType;

    @Bind(R.id.buy_sell_price) TextView buySellPrice;
    @Bind(R.id.action_buy) Button btnBuySell;

    /**
     * Not taken from this layout; it comes from newInstance or setToolbar.
     */
    private StockToolbar toolbar;
    /**
     * Null until a stock is chosen; onQueryOpened sets both code and name to the empty string,
     * which validateTrade and updateEstimate read as "no stock".
     */
    private String stockCode;
    private String stockName;

    private boolean isBuy;

    // market price/last bargain price
    private double price;

    /**
     * NaN until showAsset parses a value, and it is passed as-is to calculateMaxLots.
     */
    private double availableFunds;
    /**
     * Set only by showQuoteStamp for the current symbol; it is the sole upper bound for sells.
     */
    private long sellableCount;
    /**
     * -1 means unknown, and zero also counts as unknown; only a positive value takes priority over
     * the funds-based calculation in getMaxCount.
     */
    private long buyableCount;

    // displayed orderTypes
    private List<OrderType> orderTypes;
    // their labels' spinner list, kept for the view that the pager rebuilds
    private ArrayAdapter<String> orderTypeAdapter;

    private TradeActions tradePresenter;
    private hk.com.evdavan.stock.ui.contract.AssetLoader buyPresenter;

    /**
     * Only the flag goes into the arguments Bundle; the toolbar is kept in a plain field.
     */
    public static TradeBuySellFragment newInstance(boolean buy, StockToolbar toolbar) {
        TradeBuySellFragment fragment = new TradeBuySellFragment();
        fragment.setToolbar(toolbar);

        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_IS_BUY, buy);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_buy_sell, container, false);
        // Binding comes first because every init step below touches bound views.
        ButterKnife.bind(this, view);

        if (!getArguments().containsKey(ARGUMENT_IS_BUY)) {
            throw new IllegalArgumentException("Should specify " + ARGUMENT_IS_BUY);
        }
        isBuy = getArguments().getBoolean(ARGUMENT_IS_BUY);

        // Both unknown markers are reset each time a view is created, so a rebuilt view does not
        // show limits left from an earlier stock.
        availableFunds = Double.NaN; // invalid values
        buyableCount = -1L;

        tradePresenter = new TradePresenter(this);
        buyPresenter = new AssetPresenter(this);

        // The order matters: initOrderTypeSpinner reattaches orderTypeAdapter, which is null on
        // the first creation and the previous list afterwards. setControlsEnabled(false) then
        // keeps the inputs locked until showExchange.
        initBuySellButton();
        initOrderTypeSpinner();
        initStockSelector();
        initPositionSelector();
        initAddAndSub();

        setControlsEnabled(false);

        // When a stock was chosen for an earlier view, the new selector is pointed at it again.
        if (!TextUtils.isEmpty(stockName)) {
            stockSelectorView.selectStock(stockCode, stockName);
        }

        chartBargainView.setChartBargainClickListener(this::applyPrice);

        return view;
    }

    /**
     * Position 0 of the spinner is the price-entry order type, so a chart click switches to it
     * before using the clicked price. The position argument is not read.
     */
    final void applyPrice(int position, float price) {
        spinnerOrderType.setSelection(0);
        this.price = price;
        addAndSubView.setNumber(this.price);

        updateEstimate();
    }

    @Override
    public void showExchange(StockQuote.Exchange exchange) {
        if (!isAdded()) {
            return;
        }

        // Only SH and SZ map to order-type lists; any other exchange throws.
        switch (exchange) {
            case SH:
                orderTypes = Arrays.asList(Order.ORDER_TYP_SH);
                break;
            case SZ:
                orderTypes = Arrays.asList(Order.ORDER_TYP_SZ);
                break;
            default:
                throw new IllegalArgumentException("exchange");
        }

        // Labels are built in the same order as orderTypes, so a spinner position indexes
        // orderTypes directly in submitTrade and updateEstimate.
        setOrderTypeItems((List) Stream.of(orderTypes)
                .map(this::getOrderTypeLabel)
                .collect(Collectors.toList()));

        btnBuySell.setEnabled(true);
        setControlsEnabled(true);
    }

    /**
     * OrderType.getValue is used as a string resource id.
     */
    final String getOrderTypeLabel(OrderType type) {
        return getString(type.getValue());
    }

    @Override
    public void showUnsupportedType() {
        // With orderTypes null, updateEstimate returns early. The spinner shows a single
        // "unsupported" label, and the button stays disabled.
        this.orderTypes = null;

        String strUnsupported = getString(R.string.stock_type_un_support);
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), strUnsupported);

        setOrderTypeItems(Collections.singletonList(strUnsupported));
        btnBuySell.setEnabled(false);
        setControlsEnabled(false);
    }

    /**
     * Stores the count and redraws the hint; a positive value becomes the buy maximum.
     */
    @Override
    public void showQuoteTime(long count) {
        this.buyableCount = count;
        updateMaxCountHint();
    }

    @Override
    public void showQuoteStamp(String symbol, long count) {
        // Drops results for a symbol other than the current stock, or ones that arrive after the
        // fragment is detached.
        if (!symbol.equals(stockCode) || !isAdded()) {
            return;
        }

        this.sellableCount = count;
        toolbar.stopRefresh();
        updateMaxCountHint();
    }

    @Override
    public void showAsset(Asset asset) {
        // stopRefresh and the hint update sit after the parse. On a bad number the previous
        // availableFunds stays and the toolbar keeps refreshing.
        try {
            availableFunds = Double.parseDouble(asset.getAvailableFunds());
            toolbar.stopRefresh();
            updateMaxCountHint();
        } catch (NumberFormatException ex) {
            Logger.logWarning("Asset available funds parse error: " + ex);
        }
    }

    @Override
    public void showPosition(AssetPosition position) {
    }

    @Override
    public void stopRefreshing() {
        toolbar.stopRefresh();
    }

    @Override
    public void hideQuoteLoading() {
        // A null context means the fragment is detached, so no views are touched.
        if (getContext() == null) {
            return;
        }

        // Runs the full setStock reset again for the current stock, which re-requests its
        // exchange, chart and asset or position data.
        setStock(stockCode, stockName);
        btnBuySell.setEnabled(true);
    }

    @Override
    protected boolean isRefreshDisabled() {
        return true;
    }

    @Override
    protected void loadData() {
        // With no stock chosen, a refresh does nothing; otherwise the toolbar spinner runs until a
        // matching quote or symbol callback stops it.
        if (!TextUtils.isEmpty(stockCode)) {
            chartBargainView.loadBargain(stockCode);

            toolbar.startRefresh();
            stockSelectorView.loadQuote();
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if (stockSelectorView != null) {
            stockSelectorView.focusQuery();
        }
        // Posted so the toolbar action is bound after the current message finishes, not during
        // onShow itself.
        new Handler().post(this::bindToolbarMenu);
    }

    final void onRefreshClick(@SuppressWarnings("unused") View view) {
        loadData();
    }

    final void bindToolbarMenu() {
        toolbar.setMenuActionOnClickListener(this::onRefreshClick);
    }

    @Override
    public void onHide() {
        super.onHide();

        // Drops this page's refresh action from the shared toolbar and hides the keyboard for
        // whatever view has focus.
        toolbar.setMenuActionOnClickListener(null);
        spinnerOrderType.setClickable(true);
        if (getActivity() != null) {
            ViewInflater.hideSoftInput(getActivity().getCurrentFocus());
        }
    }

    /**
     * Order of steps: store and show the stock; clear the count, its hint and the price; request
     * the exchange, which will re-enable the controls; reload the chart; reset position choices;
     * then load assets for a buy or the position for a sell.
     */
    public void setStock(String stockCode, String stockName) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        stockSelectorView.showStock(stockCode, stockName);
        toolbar.startRefresh();

        txtTradeCount.setText("");
        txtTradeCount.setHint("");
        addAndSubView.clearNumber();

        chartBargainView.setClickable(true);

        tradePresenter.requestExchange(stockCode);
        chartBargainView.loadBargain(stockCode);

        positionSelectorView.resetAllPositions();
        if (isBuy) {
            buyPresenter.loadAsset();
        } else {
            tradePresenter.requestPosition(stockCode);
        }

        setControlsEnabled(false);
    }

    /**
     * Applies the quote's digit count to both the chart and the price widget. The current price is
     * then redrawn and the chart reloaded with that setting.
     */
    @Override
    public void showQuoteCount(int digits) {
        chartBargainView.setDigits(digits);
        addAndSubView.setDigits(digits);
        addAndSubView.refreshNumber();
        chartBargainView.loadBargain(stockCode);
    }

    @Override
    public void setToolbar(StockToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Label, text, colour and click action all follow isBuy.
     */
    private void initBuySellButton() {
        buySellPrice.setText(isBuy ? R.string.buy_price : R.string.sell_price);
        btnBuySell.setEnabled(true);
        btnBuySell.setText(isBuy ? R.string.buy : R.string.sell);
        btnBuySell.setBackgroundResource(isBuy ? R.drawable.button_selector_primary_angle :
            R.drawable.button_selector_primary_green_angle);
        btnBuySell.setOnClickListener(this::confirmTrade);
    }

    /**
     * Only the dialog's onConfirm submits, so cancelling leaves the form as it is.
     */
    final void confirmTrade(@SuppressWarnings("unused") View view) {
        if (!validateTrade()) {
            return;
        }

        ViewInflater.hideSoftInput(getActivity().getCurrentFocus());

        int titleId = isBuy ? R.string.buy_confirm_title : R.string.sell_confirm_title;
        DialogUtils.showConfirmDialog(getActivity(), titleId, R.string.ok,
            new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    submitTrade();
                }
            });
    }

    /**
     * Checks run in order, and the first failure shows a toast and yields false. For example, a
     * sell of "500" with sellableCount 300 passes the parse and the positive check, skips the lot
     * check, and fails on 500 > 300 with sell_failed_count_error. A count of "abc" returns false
     * straight from the parse.
     */
    private boolean validateTrade() {
        boolean flag = true;
        if (TextUtils.isEmpty(stockCode)) {
            // No stock code with an empty query means nothing was picked; with query text, the
            // typed stock is treated as unsupported.
            int errorId = stockSelectorView.isQueryEmpty() ? R.string.none_stock_selected : R.string.stock_un_support_tip;
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), errorId);
            stockSelectorView.focusQuery();
            flag = false;
        } else if (Double.isNaN(addAndSubView.getNumber())) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.error_trade_price);
            flag = false;
        } else {

            String tradeCount =  txtTradeCount.getText().toString();
            if (TextUtils.isEmpty(tradeCount)) {
                txtTradeCount.requestFocus();
                StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.empty_trade_count);
                flag = false;
            } else {
                int count;
                try {
                    // Parsed as int, so counts beyond the int range fail here with
                    // error_trade_count.
                    count = Integer.parseInt(txtTradeCount.getText().toString());
                } catch (NumberFormatException e) {
                    txtTradeCount.requestFocus();
                    StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.error_trade_count);
                    return false;
                }
                // A zero or negative count is rejected here. The lot check is skipped on sells,
                // so only getMaxCount bounds the upper end.
                if (count <= 0) {
                    txtTradeCount.requestFocus();
                    StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.zero_trade_count);
                    flag = false;
                } else {
                    if (isBuy && !StockUtils.isValidLotSize(count)) {
                        txtTradeCount.requestFocus();
                        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.trade_buy_count_multiple_error_tip);
                        flag = false;
                    } else if (count > getMaxCount()) {
                        int errorId = isBuy ? R.string.buy_failed_count_error : R.string.sell_failed_count_error;
                        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), errorId);
                        flag = false;
                    }
                }
            }
        }

        return flag;
    }

    private void initOrderTypeSpinner() {
        spinnerOrderType.setAdapter(orderTypeAdapter);
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 is a market-price order: it shows the market-price
                // label and hides price entry.
                boolean marketPriceOrder = (position != 0);
                txtMarketPriceOrder.setVisibility(marketPriceOrder? View.VISIBLE : View.GONE);

                addAndSubView.setVisibility(marketPriceOrder? View.GONE : View.VISIBLE);

                updateEstimate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initStockSelector() {
        stockSelectorView.setOnStockSelectorChangedListener(new StockSelectorView.OnStockSelectorChangedListener() {
            @Override
            public void onStockChanged(String code, String name) {
                setStock(code, name);
            }

            @Override
            public void onQueryOpened() {
                // Opening the query clears the current stock, so callbacks for the old symbol are
                // ignored from then on.
                stockCode = stockName = "";
            }

            @Override
            public void onQuoteChanged(StockQuote quote) {
                // Quotes for other symbols are ignored.
                if (!quote.getSymbol().equals(stockCode)) {
                    return;
                }

                toolbar.stopRefresh();

                // The price is filled from the quote only while none is set, so a price the user
                // entered or clicked is not overwritten.
                if (Double.isNaN(addAndSubView.getNumber())) {
                    try {
                        price = Double.parseDouble(quote.getLastPrice());
                        addAndSubView.setNumber(price);
                        updateEstimate();
                    } catch (NumberFormatException ex) {
                        Logger.logWarning("Stock last price parse error: " + ex);
                    }
                }

            }

            @Override
            public void onSymbolChanged(String symbol) {
                // Compared on stockCode, which must be non-null here.
                if (stockCode.equals(symbol)) {
                    toolbar.stopRefresh();
                }
            }
        });
    }

    private void initPositionSelector() {
        positionSelectorView.setOnPositionSelectedListener(this::fillMaxCount);
    }

    /**
     * The selected position index and the maximum count go to StockUtils.roundToLot, and its
     * result replaces the count text.
     */
    final void fillMaxCount(int position) {
        long max = getMaxCount();
        long count = StockUtils.roundToLot(max, position, isBuy);

        txtTradeCount.setText(String.valueOf(count));
    }

    final void onNumberChanged(double number) {
        updateEstimate();
    }

    private void initAddAndSub() {
        addAndSubView.setOnNumberChangedListener(this::onNumberChanged);
    }

    /**
     * The spinner's displayed item view is toggled as well as the spinner; it is null before the
     * spinner has an adapter with items.
     */
    private void setControlsEnabled(boolean flag) {
        View selectedView = spinnerOrderType.getSelectedView();
        if (selectedView != null) {
            selectedView.setEnabled(flag);
        }
        spinnerOrderType.setEnabled(flag);
        addAndSubView.setEnabled(flag);
        txtTradeCount.setEnabled(flag);
    }

    /**
     * Sell uses sellableCount. Buy uses a positive buyableCount when there is one, or else
     * calculateMaxLots of availableFunds at a price. That price is the last quote price for market
     * orders and the entered price otherwise.
     */
    private long getMaxCount() {
        long value;

        if (!this.isBuy) {
            value = this.sellableCount;
        } else if (buyableCount > 0) {
            value = buyableCount;
        } else {
            boolean marketPriceOrder = (spinnerOrderType.getSelectedItemPosition() != 0);
            double value2 = marketPriceOrder? price : addAndSubView.getNumber();
            value = StockUtils.calculateMaxLots(availableFunds, value2);
        }

        return value;
    }

    private void updateMaxCountHint() {
        long maxCount = getMaxCount();

        int id = isBuy ? R.string.max_buy_count_tip : R.string.max_sell_count_tip;

        // The tip resource is formatted with maxCount, so before any data arrives a sell hint
        // shows 0.
        txtTradeCount.setHint(String.format(StockApplication.getInstance().getString(id), maxCount));
    }

    private void submitTrade() {
        // The button is disabled so the order cannot be sent twice from one tap sequence.
        btnBuySell.setEnabled(false);

        int position = spinnerOrderType.getSelectedItemPosition();
        OrderType orderType = orderTypes.get(position);

        // Already checked by validateTrade as a positive int, so this parse succeeds.
        long count = Long.parseLong(txtTradeCount.getText().toString());

        // The entered price is sent for every order type, including market-price orders.
        tradePresenter.submitOrder(isBuy, stockCode, stockName, addAndSubView.getNumber(), count, orderType);
    }

    private void updateEstimate() {
        // The three guards cover no stock, no supported order types and a price that addAndSubView
        // does not accept.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        if (orderTypes == null) {
            return;
        }
        if (!addAndSubView.isValidNumber()) {
            return;
        }

        int position = spinnerOrderType.getSelectedItemPosition();
        OrderType orderType = orderTypes.get(position);

        // Asks the presenter for the buyable count at the entered price and chosen order type.
        tradePresenter.requestBuyableCount(stockCode, addAndSubView.getNumber(), orderType);
    }

    private void setOrderTypeItems(List<String> orderTypeItems) {
        // A fresh adapter is built on each call.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.view_spinner_checked_item, orderTypeItems);
        adapter.setDropDownViewResource(R.layout.view_spinner_item);
        spinnerOrderType.setAdapter(adapter);
        // Kept so initOrderTypeSpinner can attach the same list to a rebuilt view.
        orderTypeAdapter = adapter;
    }
}
