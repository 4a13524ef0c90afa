/*
 * Lists history orders grouped under date headers, or one placeholder row when there are none.
 * setOrders clears the rows and the last header, then appends; appendOrders carries on from the
 * last header, so a page whose first order shares the previous page's date adds no new header.
 * View types are enum ordinals, and onBindViewHolder picks the binding by holder class.
 * HistoryOrderViewHolder reuses the shared order row, hiding its type column and filling the
 * columns with history values.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.OrderViewHolder;
import hk.com.evdavan.stock.adapter.holder.PlaceholderViewHolder;
import hk.com.evdavan.stock.adapter.holder.TitleViewHolder;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.fragment.TradeOrderDetailFragment;
import hk.com.evdavan.stock.widget.ListItemSimpleTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Pair<OrderViewType, Object>> items;
    /**
     * Date of the last header added; reset by clear and setOrders so the next dated order always
     * starts a header.
     */
    private String lastDateHeader;

    public OrderListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Leaves no rows at all, unlike setOrders with an empty list, which shows the placeholder.
     */
    public void clear() {
        items.clear();
        lastDateHeader = "";
        notifyDataSetChanged();
    }

    public void setOrders(List<Order> orders) {
        items.clear();
        lastDateHeader = "";
        // Both null and empty lists give the single placeholder row.
        if (CollectionUtils.isEmpty(orders)) {
            items.add(new Pair<>(OrderViewType.EMPTY_TIP, null));
            notifyDataSetChanged();
        } else {
            appendOrders(orders);
        }
    }

    public void appendOrders(List<Order> orders) {
        for (Order order : CollectionUtils.nullToEmpty(orders)) {
            String dateHeader = DateUtils.normalizeDateTime(order.getDatetime());
            // A header is added only when the date changes from the last header: dates A, A, B
            // give header A, two orders, header B, one order, while A, B, A give three headers. An
            // order with no date gets no header and keeps the current one.
            if (!TextUtils.isEmpty(dateHeader) && !dateHeader.equals(lastDateHeader)) {
                items.add(new Pair<>(OrderViewType.ORDER_HEADER, dateHeader));
                lastDateHeader = dateHeader;
            }
            items.add(new Pair<>(OrderViewType.ORDER_ITEM, order));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is the ordinal from getItemViewType, converted back to the enum.
        OrderViewType type = OrderViewType.values()[viewType];
        switch (type) {
            case ORDER_HEADER:
                View headerView = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                viewHolder = new TitleViewHolder(headerView);
                break;
            case ORDER_ITEM:
                View itemView = ViewInflater.inflateWithParent(parent, R.layout.list_item_trade_order);
                viewHolder = new HistoryOrderViewHolder(itemView, context);
                break;
            case EMPTY_TIP:
                ListItemSimpleTextView emptyView = ListItemSimpleTextView.inflate(parent);
                emptyView.setContent(R.string.empty_history_order_list);
                viewHolder = new PlaceholderViewHolder(emptyView);
                break;
            default:
                throw new IllegalArgumentException("view type");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder needs no binding: its text is set when it is created.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setTitle((String) items.get(position).second);
        } else if (holder instanceof HistoryOrderViewHolder) {
            ((HistoryOrderViewHolder) holder).bindOrder((Order) items.get(position).second);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).first.ordinal();
    }

    private enum OrderViewType {
        EMPTY_TIP,
        ORDER_HEADER,
        ORDER_ITEM
    }

    private static class HistoryOrderViewHolder extends OrderViewHolder {
        /**
         * A negative value marks the combined weight as not yet computed.
         */
        private float combinedIdWeight = -1f;

        public HistoryOrderViewHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindOrder(Order order) {
            super.bindOrder(order);

            OrderTextHelper.setOrderBusiness(orderStatus, order);
            // The order number takes over the width of the hidden order type column.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) orderId.getLayoutParams();
            // The combined weight is taken once per holder, so a recycled row keeps the same width.
            if (combinedIdWeight < 0f) {
                // For an order number weight of 2 and a type weight of 1 this stores 3;
                // recomputing on a rebind would read the already widened 3 and give 4.
                combinedIdWeight = layoutParams.weight + ((LinearLayout.LayoutParams) orderType.getLayoutParams()).weight;
            }
            layoutParams.weight = combinedIdWeight;
            orderType.setVisibility(View.GONE);

            orderId.setText(String.format(context.getString(R.string.order_no_format), order.getReportNumber()));
            secondColumn.setText(OrderTextHelper.formatLabel(R.string.average_price, order.getOrderPrice()));
            // Deal count has any leading minus sign stripped before its decimals are trimmed.
            thirdColumn.setText(OrderTextHelper.formatLabel(R.string.deal_count, OrderTextHelper.trimDecimal(StringUtils2.stripLeadingMinus(order.getDealCount()))));
            fourthColumn.setText(OrderTextHelper.formatLabel(R.string.clear_price, order.getClearBalance()));
        }

        @Override
        protected TradeOrderDetailFragment.OrderDetailType getDetailFragment() {
            return TradeOrderDetailFragment.OrderDetailType.HISTORY_ORDER;
        }
    }
}
