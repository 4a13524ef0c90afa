/*
 * Builds the row list for a two-section order screen and feeds it to RecyclerView. setOrders
 * stores the cancelable orders, and loadTodayOrders rebuilds everything. First rebuildItems writes
 * the cancelable header and rows and records their ids; then today's orders whose ids were not
 * recorded are appended under a second header. Each row's ItemType ordinal is its view type, which
 * onCreateViewHolder maps back to a header, a tip or one of the two order holders, and
 * onBindViewHolder hands order rows their Order. Cancelable rows hold the Controllable listener
 * and call its refresh after every cancel request.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.holder.OrderViewHolder;
import hk.com.evdavan.stock.adapter.holder.PlaceholderViewHolder;
import hk.com.evdavan.stock.adapter.holder.TitleViewHolder;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.fragment.TradeOrderDetailFragment;
import hk.com.evdavan.stock.ui.contract.Controllable;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.ListItemSimpleTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows two sections in a fixed order: cancelable orders first, then today's orders that are not
 * already listed as cancelable. Each row is a pair of its type and, for order rows, the Order
 * itself; header and empty-tip rows carry null.
 */
public class TodayOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row list behind every adapter callback, where position n is index n. Example: cancelable [A,
     * B] and today [A, C] give [cancelable header, A, B, today header, C], which is five rows,
     * with A shown once.
     */
    private List<Pair<ItemType, Object>> items = new ArrayList<Pair<ItemType, Object>>();

    /**
     * Set through setOrders and read only when rebuildItems runs, so a new list shows up only on
     * the next loadTodayOrders call.
     */
    private List<Order> orders;
    /**
     * Ids of the orders in the cancelable section; loadTodayOrders uses it to keep an order from
     * showing up in both sections.
     */
    private Set<String> cancelableOrderIds = new HashSet<String>();

    private Context context;
    /**
     * Handed to every cancelable row holder; its refresh is how those rows report that a cancel
     * request has finished.
     */
    private Controllable listener;

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it later also appear
     * at the next rebuild; nothing is redrawn here.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public TodayOrderListAdapter(Context context, Controllable listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears both the rows and the id set before refilling them, so repeated loads never stack up
     * duplicate rows or keep stale ids. A null or empty order list gives a header followed by the
     * empty tip.
     */
    private void rebuildItems() {
        items.clear();
        cancelableOrderIds.clear();
        // The cancelable header is always the first row, whatever the data.
        items.add(new Pair<ItemType, Object>(ItemType.CANCELABLE_ORDER_HEADER, null));
        if (CollectionUtils.isEmpty(orders)) {
            items.add(new Pair<ItemType, Object>(ItemType.CANCELABLE_ORDER_EMPTY_TIP, null));
        } else {
            for (Order order : orders) {
                items.add(new Pair<ItemType, Object>(ItemType.CANCELABLE_ORDER, order));
                // Ids are collected only from this list; an order in today's list with one of
                // these ids is then dropped from the second section.
                cancelableOrderIds.add(order.getId());
            }
        }
    }

    /**
     * Must run rebuildItems first: the filter below reads cancelableOrderIds, which is only up to
     * date after the rebuild. A null list is treated as empty and shows the today empty tip.
     */
    public void loadTodayOrders(List<Order> orders) {
        rebuildItems();

        // Today's orders that are not already listed as cancelable
        List<Order> queries = Stream.of(CollectionUtils.nullToEmpty(orders))
                .filter(new Predicate<Order>() {
                    @Override
                    public boolean test(Order order) {
                        return isNotCancelableOrder(order);
                    }
                }).collect(Collectors.toList());

        // Added even when both lists are empty, so the shortest possible list has four rows: two
        // headers and two tips.
        items.add(new Pair<ItemType, Object>(ItemType.TODAY_ORDER_HEADER, null));

        if (CollectionUtils.isEmpty(queries)) {
            items.add(new Pair<ItemType, Object>(ItemType.TODAY_ORDER_EMPTY_TIP, null));
        } else {
            Stream.of(queries).forEach(new Consumer<Order>() {
                @Override
                public void accept(Order order) {
                    addTodayOrder(order);
                }
            });
        }

        // The whole row list is replaced, so only a full refresh fits here; range notifications
        // would not match the old positions.
        notifyDataSetChanged();
    }

    /**
     * Matching is by id alone, so a different Order object that carries a cancelable order's id
     * still counts as already listed.
     */
    private boolean isNotCancelableOrder(final Order order) {
        return !cancelableOrderIds.contains(order.getId());
    }

    private void addTodayOrder(Order order) {
        items.add(new Pair<ItemType, Object>(ItemType.TODAY_ORDER, order));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ItemType ordinals, set in getItemViewType, so reordering the enum changes
        // the mapping but stays consistent within one run.
        final ItemType type = ItemType.values()[viewType];
        RecyclerView.ViewHolder holder;
        View view;
        // The two headers share one layout and differ only in title text. The two order kinds
        // share the trade-order layout and differ only in holder class, and so in behaviour.
        switch (type) {
            case CANCELABLE_ORDER_HEADER:
                view = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                holder = new TitleViewHolder(view, context.getString(R.string.cancel_order));
                break;

            case CANCELABLE_ORDER_EMPTY_TIP:
                ListItemSimpleTextView simpleTextView = ListItemSimpleTextView.inflate(parent);
                simpleTextView.setContent(R.string.empty_cancelable_order_list);
                // The tip row is not clickable, so tapping it does nothing.
                simpleTextView.setClickable(false);
                holder = new PlaceholderViewHolder(simpleTextView);
                break;

            case CANCELABLE_ORDER:
                view = ViewInflater.inflateWithParent(parent, R.layout.list_item_trade_order);
                // Only cancelable rows get the listener, since only they send requests.
                holder = new CancelableOrderHolder(view, context, listener);
                break;

            case TODAY_ORDER_HEADER:
                view = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                holder = new TitleViewHolder(view, context.getString(R.string.success_order));
                break;

            case TODAY_ORDER_EMPTY_TIP:
                ListItemSimpleTextView simpleTextView2 = ListItemSimpleTextView.inflate(parent);
                simpleTextView2.setContent(R.string.empty_today_order_list);
                simpleTextView2.setClickable(false);
                holder = new PlaceholderViewHolder(simpleTextView2);
                break;

            case TODAY_ORDER:
                view = ViewInflater.inflateWithParent(parent, R.layout.list_item_trade_order);
                holder = new TodayOrderHolder(view, context);
                break;

            default:
                // Every ItemType has a case, so this is reached only if a constant is added
                // without a matching case; an out-of-range viewType fails earlier, at the values()
                // index.
                throw new IllegalArgumentException("view type");
        }
        return holder;
    }

    /**
     * The casts to Order hold because a holder is bound only at a position of its own view type,
     * and order rows are the only rows that carry an Order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and empty-tip holders need no data; titles go back to their defaults, and
        // placeholder rows are left as created.
        if (holder instanceof CancelableOrderHolder) {
            ((CancelableOrderHolder) holder).bindOrder((Order) items.get(position).second);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).restoreDefaultTitle();
        } else if (holder instanceof TodayOrderHolder) {
            ((TodayOrderHolder) holder).bindOrder((Order) items.get(position).second);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the first row always gives 0, and a today order row gives 5.
        return items.get(position).first.ordinal();
    }

    /**
     * Row for an order from today's list. Its cancel column is never made visible here, and its
     * width is given to the fourth column.
     */
    private static class TodayOrderHolder extends OrderViewHolder {

        private final TextView abandonInfoView;

        public TodayOrderHolder(View view, Context context) {
            super(view, context);

            // Looked up once per holder and reused across binds.
            abandonInfoView = (TextView) view.findViewById(R.id.abandon_info);
        }

        @Override
        public void bindOrder(Order order) {
            super.bindOrder(order);

            OrderTextHelper.setOrderStatus(orderStatus, order);

            // Reuse the cancel column's and the type column's weights for the fourth and second columns
            ((LinearLayout.LayoutParams)fourthColumn.getLayoutParams()).weight = ((LinearLayout.LayoutParams)cancelContainer.getLayoutParams()).weight;
            ((LinearLayout.LayoutParams)secondColumn.getLayoutParams()).weight = ((LinearLayout.LayoutParams)orderType.getLayoutParams()).weight;

            // Deal and partly dealt orders label the price as the deal price; every other status
            // labels it as the order price.
            boolean dealOrder = order.getStatus() == Order.OrderStatus.DEAL ||
                    order.getStatus() == Order.OrderStatus.PARTED_DEAL;
            // Example: a PARTED_DEAL order gets the deal price label, while ABANDON or any other
            // status gets the order price label; the number shown is getOrderPrice either way.
            int priceLabelRes = dealOrder ? R.string.deal_price : R.string.order_price;
            secondColumn.setText(OrderTextHelper.formatLabel(priceLabelRes, order.getOrderPrice()));

            // The text is set even while the row is hidden, so a recycled row always has current
            // content.
            abandonInfoView.setVisibility(order.getStatus() == Order.OrderStatus.ABANDON ? View.VISIBLE : View.GONE);
            String abandonInfo = context.getString(R.string.cancel_info_desc) + order.getAbandonInfo();
            abandonInfoView.setText(abandonInfo);
        }

        /**
         * Reports TODAY_ORDER as this row's detail type, where cancelable rows report
         * CANCELABLE_ORDER.
         */
        @Override
        protected TradeOrderDetailFragment.OrderDetailType getDetailFragment() {
            return TradeOrderDetailFragment.OrderDetailType.TODAY_ORDER;
        }

    }

    /**
     * Row for an order that can still be cancelled. Cancelling asks for confirmation, sends the
     * request, then calls listener.refresh on success and on error alike.
     */
    static class CancelableOrderHolder extends OrderViewHolder {

        /**
         * The id of the order bound last, or of the order just confirmed; cancelOrder sends this id.
         */
        private String cancelOrderId;
        private final Controllable listener;

        public CancelableOrderHolder(View view, Context context, Controllable listener) {
            super(view, context);
            this.listener = listener;
        }

        @Override
        public void bindOrder(final Order order) {
            super.bindOrder(order);

            // Saved so a cancel can still send this id later; confirmCancel overwrites it with the
            // confirmed order's id.
            cancelOrderId = order.getId();

            OrderTextHelper.setOrderStatus(orderStatus, order);

            // Cancelable rows always label the price as the order price, unlike today's rows,
            // which switch to the deal price label.
            secondColumn.setText(OrderTextHelper.formatLabel(R.string.order_price, order.getOrderPrice()));

            // Shown on every bind so a recycled row always has its cancel column visible.
            cancelContainer.setVisibility(View.VISIBLE);
            // Example: an order whose cancelable() is false shows the in-progress text and,
            // because of the next line, a disabled button.
            cancelButton.setText(order.cancelable() ? R.string.cancel_order : R.string.cancel_order_in_progress);
            // A cancel already sent from this device keeps the button disabled until a reload,
            // which stops a second request.
            cancelButton.setEnabled(order.cancelable() && !order.isCancelledLocal());
            // Replaced on each bind so that a click always confirms the order bound last, not one
            // bound before the view was recycled.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmCancel(order, view);
                }
            });
        }

        /**
         * Shows the cancel confirmation dialog. The view argument is not
         * used.
         */
        final void confirmCancel(final Order order, View view) {
            // Only a confirm callback is given, so dismissing the dialog sends nothing and leaves
            // the button as it was.
            DialogUtils.showConfirmDialog(context, R.string.cancel_order_confirm_title, R.string.ok, new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Disables the button and marks the order locally before the request goes out,
                    // so a rebind during the request also keeps it disabled.
                    cancelButton.setEnabled(false);
                    order.setCancelledLocal(true);
                    // Taken from the captured order rather than from the field. The request then
                    // targets the order that was shown when the button was tapped, even if the
                    // holder was rebound while the dialog was open.
                    cancelOrderId = order.getId();
                    cancelOrder();
                }
            });
        }

        @Override
        protected TradeOrderDetailFragment.OrderDetailType getDetailFragment() {
            return TradeOrderDetailFragment.OrderDetailType.CANCELABLE_ORDER;
        }

        /**
         * Sends whatever id cancelOrderId holds at call time; confirmCancel sets it just before
         * calling.
         */
        private void cancelOrder() {
            StockApplication.getInstance().getServiceRegistry().getTradeService().actionCancel(cancelOrderId, "").enqueue(new ResponseCallback<ActionResult>(R.string.action_cancel_order, true, context) {
                @Override
                public void onSuccess(ActionResult data, int code) {
                    // Both outcomes call refresh on the listener so the list can be reloaded with
                    // the server's state.
                    CancelableOrderHolder.this.listener.refresh();
                    // refresh runs before the success message is shown.
                    StockApplication.getInstance().getWidgetHelper().showMessage(CancelableOrderHolder.this.context, R.string.cancel_order_success);
                }

                @Override
                public void onError(String message, int code) {
                    CancelableOrderHolder.this.listener.refresh();
                    // On error the server's message is shown as given.
                    StockApplication.getInstance().getWidgetHelper().showMessage(CancelableOrderHolder.this.context, message);
                }
            });
        }

    }

    /**
     * Ordinals 0 to 5 are the view types. The first three belong to the cancelable section and the
     * last three to today's section, but row order itself comes from the build methods.
     */
    private enum ItemType {
        CANCELABLE_ORDER_HEADER,
        CANCELABLE_ORDER_EMPTY_TIP,
        CANCELABLE_ORDER,

        TODAY_ORDER_HEADER,
        TODAY_ORDER_EMPTY_TIP,
        TODAY_ORDER
    }

}
