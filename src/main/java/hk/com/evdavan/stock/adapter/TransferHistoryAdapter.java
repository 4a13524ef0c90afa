/*
 * Lists transfer history rows in a RecyclerView, or a single placeholder row with an empty-list
 * message. setItems replaces the whole list, decides the empty flag and refreshes everything.
 * appendItems adds rows at the end and reports only the inserted range. View type 0 is the
 * placeholder and type 1 is a history row; only history rows are bound to data.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.PlaceholderViewHolder;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.ListItemSimpleTextView;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Starts empty with the empty flag false, so the adapter reports no rows at all until setItems
     * is called.
     */
    private List<TransferCollection.HistoryItem> items = new ArrayList<TransferCollection.HistoryItem>();
    /**
     * Set only by setItems (true for a null or empty list) and cleared by clearEmptyState;
     * appendItems leaves it as it is.
     */
    private boolean empty;

    public TransferHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TransferCollection.HistoryItem> items) {
        // A null list becomes empty, and the copy into a new ArrayList keeps later appends from
        // changing the caller's list.
        this.items = new ArrayList<TransferCollection.HistoryItem>(CollectionUtils.nullToEmpty(items));
        this.empty = CollectionUtils.isEmpty(this.items) ? true : false;

        notifyDataSetChanged();
    }

    public void appendItems(List<TransferCollection.HistoryItem> items) {
        // The old size is where the new rows start: with 5 rows and 3 appended, the insert is
        // reported at index 5 with a count of 3.
        final int startIndex = this.items.size();
        // The list passed in must not be null, since addAll and size are called on it.
        this.items.addAll(items);

        notifyItemRangeInserted(startIndex, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The types match getItemViewType: 0 for the placeholder, 1 for a history row.
        switch (viewType) {
            case 0:
                ListItemSimpleTextView simpleTextView = ListItemSimpleTextView.inflate(parent);
                simpleTextView.setContent(R.string.empty_transfer_history_list);
                holder = new PlaceholderViewHolder(simpleTextView);
                break;

            case 1:
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_transfer_history_item);
                holder = new TransferHistoryHolder(view, context);
                break;

            default:
                throw new IllegalArgumentException("view type");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder needs no binding because its text is set when it is created.
        if (holder instanceof TransferHistoryHolder) {
            ((TransferHistoryHolder) holder).bind(this.items.get(position));
        }
    }

    // A single placeholder row is shown while the list is empty
    @Override
    public int getItemCount() {
        return this.empty ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While empty, getItemCount is 1, so position 0 is the only row and it is the placeholder.
        return this.empty && position == 0 ? 0 : 1;
    }

    /**
     * After this the count becomes the size of the item list and a full refresh rebuilds the rows.
     */
    public void clearEmptyState() {
        this.empty = false;
        notifyDataSetChanged();
    }

    private static class TransferHistoryHolder extends RecyclerView.ViewHolder {
        private Context context;

        private TextView transactionNoView;
        private TextView dateView;
        private TextView typeView;
        private TextView amountView;

        public TransferHistoryHolder(View view, final Context context) {
            super(view);
            this.context = context;

            transactionNoView = (TextView) view.findViewById(R.id.transaction_no);
            dateView = (TextView) view.findViewById(R.id.datetime);
            typeView = (TextView) view.findViewById(R.id.type);
            amountView = (TextView) view.findViewById(R.id.amount);
        }

        public void bind(TransferCollection.HistoryItem item) {
            String template = context.getString(R.string.transfer_no_format);
            // The transaction number is placed into the format string taken from resources.
            transactionNoView.setText(String.format(template, item.getTransactionNo()));

            dateView.setText(DateUtils.formatDateSmart(item.getDate()));

            String type = item.getType();
            // The status value is a string resource id; with type "Deposit" and a status text
            // "Pending" the row shows "Deposit - Pending", and with no status it shows just
            // "Deposit".
            String status = item.getStatus() != null ? (type + " - " + context.getString(item.getStatus().getValue())) : type;
            typeView.setText(status);

            amountView.setText(item.getAmount());
        }

    }
}
