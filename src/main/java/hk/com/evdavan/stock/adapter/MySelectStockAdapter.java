/*
 * Shows the user's selected stocks in a RecyclerView with two row layouts. The normal row shows
 * price and a switchable change column; the edit row has delete, move-to-top and a drag handle.
 * The presenter picks the layout through its edit mode and the column through its range display
 * type. Row data lives in a private StockList copy filled by setStocks, and every reorder or
 * removal updates that copy and applies the same change to the application's quote service by
 * position. The advrecyclerview DraggableItemAdapter callbacks hand off to the public helpers
 * here.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.SelectStockView;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.b.format.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的自选
 */
public class MySelectStockAdapter extends RecyclerView.Adapter implements DraggableItemAdapter {

    /**
     * Adapter-owned copy of the quotes; binding, drag moves and deletes all use positions that
     * index into it.
     */
    private StockList list;
    private Context context;
    private SelectStockView presenter;
    /**
     * Symbol-to-id table that only grows. Ids are handed out in first-seen order (0, 1, 2 and so
     * on) and kept for the adapter's lifetime.
     */
    private final Map<String, Long> stableIds = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStock((AbstractDraggableItemViewHolder) holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canStartDrag((AbstractDraggableItemViewHolder) holder, position, x, y);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return getDraggableRange((AbstractDraggableItemViewHolder) holder, position);
    }

    /**
     * The list starts empty, so getItemCount is 0 until setStocks is called.
     */
    public MySelectStockAdapter(Context context, SelectStockView presenter) {
        this.context = context;
        this.list = new StockList();
        this.presenter = presenter;

        this.context = context;
        // Stable ids come from getItemId, which gives each distinct symbol its own id.
        setHasStableIds(true);
    }

    /**
     * Replaces the rows with a fresh copy of the given list and redraws every row; later adds or
     * removes on the caller's list are not seen here.
     */
    public void setStocks(List<StockQuote> stocks) {
        list.setAll(stocks);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Assigns each distinct symbol its own id; the drag library relies on it to
        // follow a row while it moves.
        String symbol = list.get(position).getSymbol();
        // Example: symbol A seen first gets 0 and B gets 1; after A is dragged to position 1,
        // getItemId(1) still returns 0.
        Long id = stableIds.get(symbol);
        if (id == null) {
            // Using the current map size as the next id keeps ids unique, because entries are
            // never removed.
            id = (long) stableIds.size();
            stableIds.put(symbol, id);
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type: type 0 (normal rows) when presenter is not in edit mode, type 1
        // (drag-and-delete rows) otherwise. Switching modes needs a full refresh to rebuild
        // holders.
        return !presenter.isEditMode() ? 0 : 1;
    }

    /**
     * Maps the value from getItemViewType to a holder: 0 inflates the normal row, 1 inflates the
     * drag row, and any other value throws.
     */
    public AbstractDraggableItemViewHolder createStockViewHolder(ViewGroup parent, int viewType) {

        AbstractDraggableItemViewHolder holder;

        switch (viewType) {
            case 0:
                holder = new StockViewHolder(ViewInflater.inflateWithParent(parent, R.layout.list_item_myselect_stock), context);
                break;
            case 1:
                holder = new DraggableStockViewHolder(ViewInflater.inflateWithParent(parent, R.layout.list_item_select_stock_drag));
                break;
            default:
                throw new IllegalArgumentException("view type");
        }

        return holder;

    }

    /**
     * Chooses the bind call by holder class, so each holder only fills the views it has. The drag
     * row also gets its position and this adapter for its button listeners.
     */
    public void bindStock(AbstractDraggableItemViewHolder holder, int position) {
        StockQuote stock = list.get(position);
        if (holder instanceof StockViewHolder) {
            ((StockViewHolder) holder).bind(stock);
        } else if (holder instanceof DraggableStockViewHolder) {
            ((DraggableStockViewHolder) holder).bind(stock, position, this);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called by the drag library to move a row. The local list and the quote service are moved
     * with the same indices so both keep the same order.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Equal positions are skipped, so the quote service never sees a no-op move.
        if (fromPosition == toPosition) return;
        list.move(null, fromPosition, toPosition);
        StockApplication.getInstance().getQuoteService().moveItem(fromPosition, toPosition);
    }

    /**
     * A drag can start only on an edit-mode row, and only when ViewInflater.isPointInView reports
     * the touch point x, y on the drag handle.
     */
    public boolean canStartDrag(AbstractDraggableItemViewHolder holder, int position, int x, int y) {
        boolean isRight = holder instanceof MySelectStockAdapter.DraggableStockViewHolder;
        return isRight && ViewInflater.isPointInView(((DraggableStockViewHolder) holder).dragHandle, x, y);
    }

    /**
     * A null range puts no bounds on where a row may be dropped.
     */
    public ItemDraggableRange getDraggableRange(AbstractDraggableItemViewHolder holder, int position) {
        return null;
    }

    /**
     * 我的自选-正常状态
     */
    class StockViewHolder extends AbstractDraggableItemViewHolder {

        private TextView titleView, symbolView, priceView, rangeView;
        private LinearLayout rangeContainer;

        /**
         * Set by bind and read when the row is tapped to open the stock detail screen.
         */
        private StockQuote quote;
        /**
         * Loaded once per holder and reused on every rebind that changes the change-column text.
         */
        private Animation fadeOut, fadeIn;

        public StockViewHolder(View itemView, Context context) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.symbolView = (TextView) itemView.findViewById(R.id.symbol);
            this.priceView = (TextView) itemView.findViewById(R.id.price);
            this.rangeView = (TextView) itemView.findViewById(R.id.range);

            this.rangeContainer = (LinearLayout) itemView.findViewById(R.id.range_container);

            // The change area and the whole row each get their own listener built from this
            // holder; the row's listener also receives the context.
            this.rangeContainer.setOnClickListener(ItemClickListener.create(this));
            itemView.setOnClickListener(ContextClickListener.create(this, context));

            this.fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            this.fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        }

        /**
         * Clicking the change area switches presenter to the next range column.
         */
        final void onRangeContainerClicked(View view) {
            presenter.nextRangeColumn();
        }

        final void onItemClicked(Context context, View view) {
            Navigator.openStockDetail(context, quote.getSymbol(), quote.getName(), quote.getStatus());
        }

        /**
         * Fills name, symbol and price, colours the change text by quote status, then picks the
         * change text for the presenter's current column.
         */
        private void bind(StockQuote quote) {

            this.quote = quote;
            this.titleView.setText(quote.getName());
            this.symbolView.setText(quote.getSymbol());

            this.priceView.setText(quote.getLastPrice());
            this.rangeView.setTextColor(OrderTextHelper.getStatusColor(quote.getStatus()));

            // In every column, a non-empty status text from OrderTextHelper replaces the number;
            // only when it is empty does the column show percent, change value or market value.
            String newText;
            switch (presenter.getRangeDisplayType()) {
                case CHANGE_PERCENT:
                    newText = OrderTextHelper.getStatusText(quote.getStatus());
                    if (TextUtils.isEmpty(newText))
                        newText = NumberUtils.appendPercentOrZero(quote.getChangePercent());
                    break;
                case CHANGE_VALUE:
                    newText = OrderTextHelper.getStatusText(quote.getStatus());
                    if (TextUtils.isEmpty(newText))
                        newText = quote.getChangeValue();
                    break;
                case MARKET_VALUE:
                    newText = OrderTextHelper.getStatusText(quote.getStatus());
                    if (TextUtils.isEmpty(newText))
                        newText = quote.getMarketValue();
                    break;
                // Any other display type is treated as a programming error and throws.
                default:
                    throw new IllegalArgumentException("range display type");
            }

            // Unchanged text is set without animation, so refreshes don't flash rows whose value
            // stayed the same; only a changed value fades out and back in.
            if (this.rangeView.getText().toString().equals(newText)) {
                this.rangeView.setText(newText);
            } else {
                this.rangeView.startAnimation(fadeOut);
                this.rangeView.setText(newText);
                this.rangeView.startAnimation(fadeIn);
            }

        }
    }

    /**
     * 我的自选-删除状态
     */
    public class DraggableStockViewHolder extends AbstractDraggableItemViewHolder {

        private ImageView deleteButton, toTopButton, dragHandle;
        private TextView titleView, symbolView;

        private DraggableStockViewHolder(View itemView) {
            super(itemView);

            this.deleteButton = (ImageView) itemView.findViewById(R.id.drag_list_item_delete);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.symbolView = (TextView) itemView.findViewById(R.id.symbol);
            this.toTopButton = (ImageView) itemView.findViewById(R.id.drag_list_item_to_top);
            this.dragHandle = (ImageView) itemView.findViewById(R.id.drag_list_item_drag);
        }

        /**
         * The listeners built here hold this bind's quote, position and adapter. They are rebuilt
         * on every bind so a reused holder acts on the row it now shows.
         */
        private void bind(final StockQuote quote, final int position, final MySelectStockAdapter adapter) {

            this.toTopButton.setOnClickListener(QuoteActionClickListener.create(this, quote, position, adapter));
            this.deleteButton.setOnClickListener(QuoteSelectClickListener.create(this, quote, position, adapter));

            this.titleView.setText(quote.getName());
            this.symbolView.setText(quote.getSymbol());
        }

        /**
         * Moves the quote to index 0 in the local list, redraws all rows, then applies the same
         * move to the quote service. Example: tapping row 3 calls move(quote, 3, 0), and rows 0 to
         * 2 shift down by one; at position 0 the local list stays as it is.
         */
        final void onToTopClicked(final StockQuote quote, final int position, final MySelectStockAdapter adapter, View view) {
            list.move(quote, position, 0);
            adapter.notifyDataSetChanged();
            StockApplication.getInstance().getQuoteService().moveItem(position, 0);
        }

        final void onDeleteClicked(final StockQuote quote, final int position, final MySelectStockAdapter adapter, View view) {
            DialogUtils.ConfirmListener confirmListener = new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Removes by quote equality, so the captured position is only used if quote is
                    // null.
                    list.remove(quote, position);
                    // The quote service's selection is toggled for the same quote, so it matches
                    // the local removal.
                    StockApplication.getInstance().getQuoteService().toggleSelected(quote);

                    // When the last stock is removed, the whole list is cleared instead of
                    // being redrawn empty.
                    if (list.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        presenter.clearList();
                    }
                }
            };
            DialogUtils.showConfirmDialog(context, R.string.delete_prompt, R.string.delete, confirmListener);
        }
    }

    //----------------------------------------------------------//

    private static class StockList {

        /**
         * Backing list. setAll swaps in a new copy rather than changing the old list.
         */
        private List<StockQuote> stocks = new ArrayList<>();

        public StockList() {
        }

        public void setAll(List<StockQuote> stocks) {
            this.stocks = new ArrayList<>(stocks);
        }

        public int size() {
            return stocks.size();
        }

        public StockQuote get(int position) {
            return stocks.get(position);
        }

        /**
         * A null quote means the one at from. The quote is removed by equality and then inserted
         * at to, so to counts positions after the removal. Example: [A,B,C] with move(null,0,2)
         * removes A to give [B,C], then inserts at 2 to give [B,C,A].
         */
        public void move(StockQuote quote, int from, int to) {
            if (from != to) {
                if (quote == null) quote = stocks.get(from);
                stocks.remove(quote);
                stocks.add(to, quote);
            }
        }

        /**
         * A null quote falls back to the one at position. Otherwise the first element equal to
         * quote is removed and position is ignored; a quote not in the list leaves it unchanged.
         */
        public void remove(StockQuote quote, int position) {
            if (quote == null) quote = stocks.get(position);
            stocks.remove(quote);
        }

    }

}
