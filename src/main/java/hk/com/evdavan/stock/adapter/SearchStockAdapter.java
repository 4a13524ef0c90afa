/*
 * Lists stock search rows in two modes. With sections shown, rows come from a flat list of (type,
 * payload) pairs rebuilt from the hot and history lists: a hot header and one row holding the
 * whole hot list, then a history header and one row per history quote. With sections hidden, every
 * row is a history row and the count is the history size. History rows can open a stock or add it
 * to or remove it from the selection through the quote service. The header clears history through
 * the trade service.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.holder.TitleViewHolder;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.HotSearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row model used only when sections are shown. The ViewType ordinal serves as the RecyclerView
     * view type, and the Object is the row's quote or null.
     */
    private List<Pair<ViewType, Object>> items = new ArrayList<>();

    /**
     * Order matters: onCreateViewHolder turns the view-type int back into a constant with
     * values()[viewType].
     */
    private enum ViewType {
        HEADER_HOT_SEARCH,
        ITEM_HOT_SEARCH,
        HEADER_HISTORY,
        ITEM_HISTORY
    }

    /**
     * When false, items is ignored and positions map straight onto historyQuotes.
     */
    private boolean showSections = true;

    private Context context;
    /**
     * The lists are kept by reference, not copied, so onClearClicked's clear() empties the same
     * list object the caller passed in.
     */
    private List<StockQuote> historyQuotes = new ArrayList<>();
    private List<StockQuote> hotQuotes = new ArrayList<>();

    public SearchStockAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(List<StockQuote> quotes) {
        this.historyQuotes = quotes;
        rebuildItems();
    }

    /**
     * Both lists are replaced before a single rebuild, so the rows change in one refresh.
     */
    public void setHotAndHistory(List<StockQuote> hot, List<StockQuote> history) {
        this.hotQuotes = hot;
        this.historyQuotes = history;
        rebuildItems();
    }

    /**
     * Only non-empty sections are added. Example: 2 hot and 3 history quotes give
     * HEADER_HOT_SEARCH, ITEM_HOT_SEARCH, HEADER_HISTORY and three ITEM_HISTORY, 6 rows in all.
     * The hot section always takes two rows, whatever its size.
     */
    private void rebuildItems() {
        items.clear();

        //HOT
        if (!CollectionUtils.isEmpty(hotQuotes)) {
            items.add(new Pair(ViewType.HEADER_HOT_SEARCH, null));
            items.add(new Pair(ViewType.ITEM_HOT_SEARCH, null));
        }

        //HISTORY
        if (!CollectionUtils.isEmpty(historyQuotes)) {
            items.add(new Pair(ViewType.HEADER_HISTORY, null));
            for (StockQuote quote : historyQuotes) {
                items.add(new Pair(ViewType.ITEM_HISTORY, quote));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Changes only how the existing data maps to rows; items is not rebuilt.
     */
    public void setSectionsVisible(boolean visible) {
        this.showSections = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With sections hidden every position reports ITEM_HISTORY, which matches getItemCount
        // using the history size.
        return showSections ? items.get(position).first.ordinal() : ViewType.ITEM_HISTORY.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Reverses getItemViewType's ordinal, so it depends on the enum order staying the same.
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case ITEM_HOT_SEARCH:
                holder = new HotSearchViewHolder(HotSearchView.inflate(parent));
                break;
            case HEADER_HOT_SEARCH:
                View headerView = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                holder = new TitleViewHolder(headerView, context.getString(R.string.hot_search));
                break;
            case HEADER_HISTORY:
                holder = new HistoryHeaderViewHolder(ViewInflater.inflateWithParent(parent, R.layout.list_item_search_stock_history_header));
                break;
            case ITEM_HISTORY:
                holder = new HistoryItemViewHolder(ViewInflater.inflateWithParent(parent, R.layout.list_item_serch_stock));
                break;
            default:
                throw new IllegalArgumentException("viewType");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryItemViewHolder) {
            HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;
            // Turns the row position into a history index by skipping the rows above the history.
            // The offset is 1 for the history header alone, 3 when the hot header and hot row come
            // first, and 0 with sections hidden. Example: with hot quotes, position 3 maps to
            // history index 0.
            int offset = showSections ? (CollectionUtils.isEmpty(hotQuotes) ? 1 : 3) : 0;
            viewHolder.bind(historyQuotes.get(position - offset));
        } else if (holder instanceof HotSearchViewHolder) {
            HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
            // The single hot row receives the full hot list on every bind.
            viewHolder.bindHotSearch(hotQuotes);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).restoreDefaultTitle();
        }
    }

    @Override
    public int getItemCount() {
        return showSections ? items.size() : historyQuotes.size();
    }

    /**
     * This only happens with sections hidden, because shown sections always add at least two rows.
     * So a count of 1 means exactly one history quote, at index 0.
     */
    public void openIfOnlyItem() {
        if (getItemCount() == 1) {
            StockQuote quote = historyQuotes.get(0);
            openStock(quote);
        }
    }

    /**
     * pushItem records the opened quote with the trade service, the same service whose clearItems
     * empties the history.
     */
    private void openStock(StockQuote quote) {
        StockApplication.getInstance().getTradeService().pushItem(quote);
        Navigator.openStockDetail(context, quote.getSymbol(), quote.getName(), quote.getStatus());
    }

    class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView, symbolView;
        private final ImageView addIcon, deleteIcon;

        public HistoryItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.symbolView = (TextView) itemView.findViewById(R.id.symbol);
            this.addIcon = (ImageView) itemView.findViewById(R.id.search_stock_add_select);
            this.deleteIcon = (ImageView) itemView.findViewById(R.id.search_stock_delete_select);
        }

        /**
         * The add and delete icons are never both visible: delete shows when the quote service
         * already has the quote selected, add otherwise. Listeners are rebuilt on each bind so
         * they hold this row's current quote.
         */
        private void bind(final StockQuote quote) {
            final String symbol = quote.getSymbol();
            titleView.setText(quote.getName());
            symbolView.setText(symbol);

            boolean isSelected = StockApplication.getInstance().getQuoteService().isSelected(quote);
            addIcon.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            deleteIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(OpenStockClickListener.create(this, quote));
            addIcon.setOnClickListener(AddSelectClickListener.create(this, quote));
            deleteIcon.setOnClickListener(DeleteSelectClickListener.create(this, quote));
        }

        final void onItemClicked(StockQuote quote, View view) {
            openStock(quote);
        }

        /**
         * Toggles rather than adds. The add icon is visible only for an unselected quote, so this
         * selects it, and the full refresh swaps the row's icons.
         */
        final void onAddClicked(StockQuote quote, View view) { // QUOTE同时加入自选
            StockApplication.getInstance().getQuoteService().toggleSelected(quote);
            SearchStockAdapter.this.notifyDataSetChanged();
            StockApplication.getInstance().getWidgetHelper().showToast(context, R.string.add_select_success);
        }

        /**
         * Removes the quote through the quote service's removeItem, then refreshes every row so
         * the icons match the new selection.
         */
        final void onDeleteClicked(StockQuote quote, View view) {
            StockApplication.getInstance().getQuoteService().removeItem(quote);
            SearchStockAdapter.this.notifyDataSetChanged();
            StockApplication.getInstance().getWidgetHelper().showToast(context, R.string.del_select_success);
        }

    }

    class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView clearButton;

        public HistoryHeaderViewHolder(View view) {
            super(view);
            clearButton = (TextView) view.findViewById(R.id.text_right);
            clearButton.setOnClickListener(ClearHistoryClickListener.create(this));
        }

        /**
         * Empties both the trade service's stored history and the local list, so rebuildItems
         * drops the history section and leaves only the hot section, if there is one.
         */
        final void onClearClicked(View view) {
            StockApplication.getInstance().getTradeService().clearItems();
            historyQuotes.clear();
            rebuildItems();
            notifyDataSetChanged();
        }

    }

    /**
     * Wraps one HotSearchView that shows the whole hot list in a single row.
     */
    private static class HotSearchViewHolder extends RecyclerView.ViewHolder {

        private HotSearchView hotSearchView;

        public HotSearchViewHolder(HotSearchView itemView) {
            super(itemView);
            this.hotSearchView = itemView;
        }

        private void bindHotSearch(List<StockQuote> quotes) {
            hotSearchView.setHotItems(quotes);
        }

    }

}
