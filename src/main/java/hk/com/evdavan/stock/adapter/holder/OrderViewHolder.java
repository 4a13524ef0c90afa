/*
 * Abstract base for order rows. The constructor looks up the shared views once. bindOrder fills
 * the order id, type, date-time and the first, third and fourth columns. The second column, the
 * status and the cancel views are left for subclasses. A click opens the order detail, with the
 * detail variant chosen by the subclass through getDetailFragment.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.fragment.TradeOrderDetailFragment;
import hk.com.evdavan.stock.b.format.DateUtils;

public abstract class OrderViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;

    protected final TextView orderId;
    protected final TextView orderType;
    protected final TextView dateTime;
    protected final TextView orderStatus;

    protected final TextView firstColumn;
    protected final TextView secondColumn;
    protected final TextView thirdColumn;
    protected final TextView fourthColumn;

    // Cancel container
    protected final LinearLayout cancelContainer;
    protected final Button cancelButton;

    public OrderViewHolder(View view, Context context) {
        super(view);

        this.context = context;
        orderId = (TextView) itemView.findViewById(R.id.order_id);
        orderType = (TextView) itemView.findViewById(R.id.order_type);
        dateTime = (TextView) itemView.findViewById(R.id.datetime);
        orderStatus = (TextView) itemView.findViewById(R.id.order_status);
        firstColumn = (TextView) itemView.findViewById(R.id.column1);
        secondColumn = (TextView) itemView.findViewById(R.id.column2);
        thirdColumn = (TextView) itemView.findViewById(R.id.column3);
        fourthColumn = (TextView) itemView.findViewById(R.id.column4);

        cancelContainer = (LinearLayout) view.findViewById(R.id.cancel_container);
        cancelButton = (Button) view.findViewById(R.id.cancel);
    }

    protected void bindOrder(final Order order) {
        // The id is inserted into the order_id_format string resource.
        orderId.setText(String.format(context.getString(R.string.order_id_format), order.getId()));
        if (order.getType() != null) {
            // getValue() is used as a string resource id; the type text is set only when the order
            // has a type.
            orderType.setText(context.getString(order.getType().getValue()));
        }
        dateTime.setText(DateUtils.normalizeDateTime(order.getDatetime()));
        // The name and symbol are combined into one formatted label.
        firstColumn.setText(OrderTextHelper.formatLabelSpan(order.getName(), order.getSymbol()));
        thirdColumn.setText(OrderTextHelper.formatLabel(R.string.order_count, order.getCount()));
        fourthColumn.setText(OrderTextHelper.formatLabel(R.string.deal_count, order.getDealCount()));

        // The listener is replaced on each bind, so it captures the order currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(order, v);
            }
        });
    }

    private void openOrderDetail(Order order, View view) {
        Navigator.openOrderDetail(context, order, getDetailFragment());
    }

    /**
     * Subclasses choose which order detail variant a click opens.
     */
    protected abstract TradeOrderDetailFragment.OrderDetailType getDetailFragment();
}
