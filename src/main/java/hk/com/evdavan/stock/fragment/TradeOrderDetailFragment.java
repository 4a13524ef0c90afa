/*
 * Displays one order's details and, for orders that are not history, lets the user cancel it.
 * onViewCreated reads the Order and OrderDetailType from the arguments and sets the toolbar title.
 * showOrder then fills the common fields, and bindOrderStatus overwrites or hides rows according
 * to whether the type is HISTORY_ORDER. Cancelling runs through a confirm dialog, a local
 * cancelled flag and a cancel request whose success closes the hosting activity.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.analytics.StringUtils2;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.widget.StockToolbar;

public class TradeOrderDetailFragment extends StatsFragment {

    @Bind(R.id.toolbar_main)
    StockToolbar toolbar;

    @Bind(R.id.order_detail_id)
    TextView txtOrderId;

    @Bind(R.id.order_detail_date)
    TextView txtOrderDate;

    @Bind(R.id.order_detail_time)
    TextView txtOrderTime;

    @Bind(R.id.order_detail_name)
    TextView txtName;

    @Bind(R.id.order_detail_symbol)
    TextView txtSymbol;

    @Bind(R.id.order_detail_status)
    TextView txtStatus;

    @Bind(R.id.order_detail_bs_direction)
    TextView txtDire;

    @Bind(R.id.order_detail_order_type)
    TextView txtOrderType;

    @Bind(R.id.order_detail_business_type)
    TextView txtBusinessType;

    @Bind(R.id.order_business_price_num)
    TextView txtBusinessPriceNum;

    @Bind(R.id.order_entrust_price_num)
    TextView txtEntrustPriceNum;

    @Bind(R.id.order_layout_business_price)
    LinearLayout layBusinessPrice;

    @Bind(R.id.order_layout_entrust_price)
    LinearLayout layEntrustPrice;

    @Bind(R.id.order_detail_count)
    LinearLayout layCount;

    @Bind(R.id.order_detail_clear_balance)
    RelativeLayout layClearBalance;

    @Bind(R.id.order_detail_count_num)
    TextView txtCountNum;

    @Bind(R.id.order_detail_deal_count_num)
    TextView txtDealCountNum;

    @Bind(R.id.order_layout_deal_count)
    LinearLayout layDealCount;

    @Bind(R.id.order_detail_cancel_btn)
    Button btnCancel;

    @Bind(R.id.history_detail_clear_balance_num)
    TextView txtClearBalanceNum;

    @Bind(R.id.text_bottom)
    TextView txtBottom;

    @Bind(R.id.text_above_bottom)
    TextView txtAboveBottom;

    /**
     * Both fields are read from the arguments in onViewCreated and are null before it. A missing
     * type argument leaves orderType null, which every comparison in this class treats like a
     * non-history order.
     */
    private Order order;

    private OrderDetailType orderType;

    /**
     * Only HISTORY_ORDER is compared against in this class; TODAY_ORDER and CANCELABLE_ORDER take
     * the same branches.
     */
    public enum OrderDetailType {
        TODAY_ORDER,
        CANCELABLE_ORDER,
        HISTORY_ORDER
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_order_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            // The bundle must exist and carry a serializable Order and OrderDetailType under the
            // two keys below; only the bundle itself is checked.
            throw new IllegalArgumentException("arguments");
        }
        order = (Order) arguments.getSerializable("ARGUMENT_FRAGMENT_ORDER");
        orderType = (OrderDetailType) arguments.getSerializable("ARGUMENT_FRAGMENT_TYPE");
        // orderType has to be read before setupToolbar, whose title depends on it. The views bound
        // in onCreateView must exist before showOrder writes to them.
        setupToolbar();
        showOrder(order);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resolved on every resume, so returning to the screen logs the page again, under the
        // history or order name.
        String pageName = this.orderType == OrderDetailType.HISTORY_ORDER ? "trade_history_detail" : "trade_order_detail";
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.PAGE, pageName);
    }

    protected void showOrder(Order order) {
        txtOrderId.setText(String.format(getContext().getString(R.string.order_id_format_complex), order.getId()));
        txtOrderDate.setText(DateUtils.normalizeDateTime(order.getDatetime()));
        txtOrderTime.setText(DateUtils.toTimeOfDay(order.getDatetime()));
        txtName.setText(order.getName());
        txtSymbol.setText(order.getSymbol());
        OrderTextHelper.setOrderDirection(txtDire, order);
        // The leading minus is stripped before decimals are trimmed. bindOrderStatus runs last, so
        // for non-history orders with a non-null deal count it replaces this text with the raw
        // value, and it sets txtCountNum again too.
        txtDealCountNum.setText(OrderTextHelper.trimDecimal(hk.com.evdavan.stock.b.format.StringUtils2.stripLeadingMinus(order.getDealCount())));
        txtCountNum.setText(order.getCount());
        bindOrderStatus();
    }

    private void setupToolbar() {
        StockApplication context = StockApplication.getInstance();
        int titleTextId = orderType == OrderDetailType.HISTORY_ORDER ? R.string.history_detail : R.string.order_detail;
        // The title comes from string resources through the application context; the subtitle is
        // empty and no right action is shown.
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, context.getApplicationContext().getString(titleTextId), "", StockToolbar.RightActionType.NONE);
    }

    private void cancelOrder() {
        // The second argument is always an empty string. enqueue hands the request off, and the
        // reply reaches the callback below.
        StockApplication.getInstance().getServiceRegistry().getTradeService().actionCancel(order.getId(), "").enqueue(new ResponseCallback<ActionResult>(R.string.action_cancel_order, true, this.getContext()) {
            @Override
            public void onSuccess(ActionResult data, int dataType) {
                // Once the fragment has left its activity before the reply arrives, there is no
                // screen to tell or close.
                if (TradeOrderDetailFragment.this.getActivity() != null) {
                    StockApplication.getInstance().getWidgetHelper().showMessage(TradeOrderDetailFragment.this.getContext(), R.string.cancel_order_success);
                    TradeOrderDetailFragment.this.getActivity().finish();
                }

            }

            @Override
            public void onError(String message, int dataType) {
                // The message from the callback is shown as is. Nothing here re-enables the button
                // or clears the local cancelled flag, so after a failure the button stays disabled
                // on this screen.
                StockApplication.getInstance().getWidgetHelper().showMessage(TradeOrderDetailFragment.this.getContext(), message);
            }
        });
    }

    private void bindOrderStatus() {
        // The entrust price row falls back to the order price when no entrust price is set. For
        // example, a null entrust price and an order price of "10.5" show "10.5" through
        // yuan_format.
        if (order.getEntrustPrice() != null) {
            txtEntrustPriceNum.setText(String.format(StockApplication.getInstance().getString(R.string.yuan_format), order.getEntrustPrice()));
        } else {
            txtEntrustPriceNum.setText(String.format(StockApplication.getInstance().getString(R.string.yuan_format), order.getOrderPrice()));
        }

        // History orders reuse the business price row for the order price and put the stock
        // account in the footer. They hide the cancel button, count, entrust price, status, type
        // and the second footer line.
        if (orderType == OrderDetailType.HISTORY_ORDER) {
            txtBusinessType.setText(order.getBusinessName());
            txtClearBalanceNum.setText(String.format(StockApplication.getInstance().getString(R.string.yuan_format), order.getClearBalance()));
            txtBottom.setText(String.format(StockApplication.getInstance().getString(R.string.stock_account_format), order.getStockAccount()));
            txtBusinessPriceNum.setText(String.format(StockApplication.getInstance().getString(R.string.yuan_format), order.getOrderPrice()));
            btnCancel.setVisibility(View.GONE);
            layCount.setVisibility(View.GONE);
            layEntrustPrice.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            txtOrderType.setVisibility(View.GONE);
            txtAboveBottom.setVisibility(View.GONE);
        } else {
            // A non-cancelable order loses the button. A cancelable one stays visible but is
            // disabled once it carries the local cancelled flag set by onCancelClick.
            if (!order.cancelable()) {
                btnCancel.setVisibility(View.GONE);
            }
            btnCancel.setText(R.string.cancel_order);
            btnCancel.setEnabled(order.cancelable() && !order.isCancelledLocal());
            btnCancel.setOnClickListener(this::onCancelClick);
            txtStatus.setText(order.getStatus().getValue());
            txtOrderType.setText(getContext().getString(order.getType().getValue()));
            txtCountNum.setText(order.getCount());
            txtBusinessType.setVisibility(View.GONE);
            layClearBalance.setVisibility(View.GONE);
            // The isEmpty checks short-circuit first, so null or empty strings never reach
            // Float.valueOf. The row then shows only when both price and deal count parse to
            // non-zero; for example, "12.30" with "0" hides it.
            if (!TextUtils.isEmpty(order.getBusinessPrice()) && !TextUtils.isEmpty(order.getDealCount()) && Float.valueOf(order.getBusinessPrice()) != 0 && Float.valueOf(order.getDealCount()) != 0) {
                txtBusinessPriceNum.setText(String.format(StockApplication.getInstance().getString(R.string.yuan_format), order.getBusinessPrice()));
                txtBusinessPriceNum.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            } else {
                layBusinessPrice.setVisibility(View.GONE);
            }
            // Only a null deal count hides this row; an empty or zero string is still shown.
            if (order.getDealCount() != null) {
                txtDealCountNum.setText(order.getDealCount());
                txtDealCountNum.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            } else {
                layDealCount.setVisibility(View.GONE);
            }
            // With abandon info, that info takes the bottom line and the entrust type moves above
            // it, or that upper line is hidden when the type is blank. Without abandon info, the
            // entrust type takes the bottom line. When the type is also null, both lines keep
            // their layout text.
            if (!StringUtils2.isBlank(order.getAbandonInfo())) {
                txtBottom.setText(String.format(StockApplication.getInstance().getString(R.string.abandon_info_format), order.getAbandonInfo()));
                if (order.getEntrustType() != null && !StringUtils2.isBlank(order.getEntrustType().getType())) {
                    txtAboveBottom.setText(String.format(StockApplication.getInstance().getString(R.string.entrust_type_fomat), StockApplication.getInstance().getString(order.getEntrustType().getValue())));
                } else {
                    txtAboveBottom.setVisibility(View.GONE);
                }
            } else {
                if (order.getEntrustType() != null) {
                    txtBottom.setText(String.format(StockApplication.getInstance().getString(R.string.entrust_type_fomat), StockApplication.getInstance().getString(order.getEntrustType().getValue())));
                    txtAboveBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    final void onCancelClick(View view) {
        // All changes happen inside onConfirm, so the button and the order are untouched until the
        // user confirms.
        DialogUtils.showConfirmDialog(getContext(), R.string.cancel_order_confirm_title, R.string.ok, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 立即 disable 再次点击
                btnCancel.setEnabled(false);
                // 打上本地标识
                order.setCancelledLocal(true);
                cancelOrder();
            }
        });
    }
}
