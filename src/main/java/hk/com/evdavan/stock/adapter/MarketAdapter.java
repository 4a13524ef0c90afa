/*
 * Flattens a Market into one list of typed rows for a RecyclerView: a search header, then the
 * index quotes, then each board as a header followed by its items, then each ranking collection as
 * a header followed by its quotes. Each row is a pair of an ItemType and its model object, and the
 * type's ordinal serves as the view type, so onCreateViewHolder picks the layout and holder and
 * onBindViewHolder casts the model to match. getSpanSize and hasDivider let a three-column grid
 * size rows and place dividers. Holders keep the model they last bound and hand clicks, through
 * small listener classes, to Navigator.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.StockQuoteViewHolder;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.data.model.Market;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.fragment.BoardRankingListFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordinals double as RecyclerView view types and are turned back into constants by values() in
     * onCreateViewHolder. HEADER_SEARCH carries a null model; every other type carries the object
     * its holder binds.
     */
    private enum ItemType {
        HEADER_SEARCH,
        HEADER_BOARD,
        HEADER_RANKING,

        ITEM_INDEX,
        ITEM_BOARD,
        ITEM_RANKING;
    }

    /**
     * Flattened rows in display order, rebuilt wholesale by setMarket and read by position in
     * every adapter callback.
     */
    private List<Pair<ItemType, Object>> items;
    private Context context;

    public MarketAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null market is ignored and the current rows stay. Otherwise the list is rebuilt from
     * scratch and fully redrawn. Null index, board, item or ranking lists count as empty, so a
     * market with none of them yields only the search header row.
     */
    public void setMarket(Market market) {
        if (market != null) {
            items.clear();

            // add header
            items.add(new Pair<ItemType, Object>(ItemType.HEADER_SEARCH, null));

            // add indexes
            for (StockQuote quote : CollectionUtils.nullToEmpty(market.getIndexes())) {
                items.add(new Pair<ItemType, Object>(ItemType.ITEM_INDEX, quote));
            }

            // add boards
            for (Board board : CollectionUtils.nullToEmpty(market.getBoards())) {
                items.add(new Pair<ItemType, Object>(ItemType.HEADER_BOARD, board));
                for (Board.BoardItem item : CollectionUtils.nullToEmpty(board.getItems())) {
                    items.add(new Pair<ItemType, Object>(ItemType.ITEM_BOARD, item));
                }
            }

            // add rankings
            for (StockQuoteCollection collection : CollectionUtils.nullToEmpty(market.getRankings())) {
                items.add(new Pair<ItemType, Object>(ItemType.HEADER_RANKING, collection));
                for (StockQuote quote : CollectionUtils.nullToEmpty(collection.getItems())) {
                    items.add(new Pair<ItemType, Object>(ItemType.ITEM_RANKING, quote));
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal produced by getItemViewType, so values() maps it back to the
        // ItemType that created it.
        ItemType itemType = ItemType.values()[viewType];
        switch (itemType) {
            case HEADER_SEARCH: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_selector);
                return new SearchViewHolder(view);
            }
            case HEADER_BOARD: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                return new BoardHeaderViewHolder(view, context);
            }
            case HEADER_RANKING: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                return new RankingHeaderViewHolder(view, context);
            }
            case ITEM_INDEX: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_market_index);
                return new IndexViewHolder(view, context);
            }
            case ITEM_BOARD: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_market_board);
                return new BoardItemViewHolder(view, context);
            }
            case ITEM_RANKING: {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock);
                return new StockQuoteViewHolder(view, context);
            }
            default:
                throw new IllegalArgumentException("viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item type, selects the cast, and each cast matches the
        // object setMarket stored for that row type. SearchViewHolder matches no branch because
        // its row has no model to bind.
        if (holder instanceof BoardHeaderViewHolder) {
            ((BoardHeaderViewHolder) holder).bind((Board) items.get(position).second);
        } else if (holder instanceof RankingHeaderViewHolder) {
            ((RankingHeaderViewHolder) holder).bind((StockQuoteCollection) items.get(position).second);
        } else if (holder instanceof IndexViewHolder) {
            ((IndexViewHolder) holder).bind((StockQuote) items.get(position).second);
        } else if (holder instanceof BoardItemViewHolder) {
            ((BoardItemViewHolder) holder).bind((Board.BoardItem) items.get(position).second);
        } else if (holder instanceof StockQuoteViewHolder) {
            ((StockQuoteViewHolder) holder).bind((StockQuote) items.get(position).second);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the ordinal of the row's ItemType, which onCreateViewHolder converts back into a
        // constant.
        return items.get(position).first.ordinal();
    }

    /**
     * Headers, the search box and ranking quotes return 3, a full line when the grid has three
     * spans. Index and board item rows return 1 and sit three to a line.
     */
    public int getSpanSize(int position) {
        ItemType itemType = items.get(position).first;
        boolean wide = itemType == ItemType.HEADER_BOARD
                || itemType == ItemType.HEADER_RANKING
                || itemType == ItemType.ITEM_RANKING
                || itemType == ItemType.HEADER_SEARCH;
        return wide ? 3 : 1;
    }

    /**
     * Wide rows get no divider. For a single-span row, its offset within the run of consecutive
     * same-type rows decides: because each run follows a wide row, the run starts at column 0 and
     * offset % 3 gives the column, and column 2 gets no divider. Example: search header at 0,
     * indexes at 1 to 4. Position 3 has offset 2 and returns false; position 4 has offset 3 and
     * returns true.
     */
    public boolean hasDivider(int position) {
        if (getSpanSize(position) == 3) return false;
        // walk back to the first item of the same type
        int index = position;
        // The walk stops at index 0 or at a row of a different type, leaving index on the run's
        // first row. A board header between two boards' items therefore restarts the count for the
        // next board.
        while (index - 1 >= 0 && items.get(index - 1).first == items.get(position).first) {
            --index;
        }
        return (position - index) % 3 != 2;
    }

    /**
     * Header for one ranking collection; tapping it opens the collection's detail list as RANKING
     * data.
     */
    static class RankingHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private StockQuoteCollection collection;

        public RankingHeaderViewHolder(View itemView, Context context) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(RankingHeaderClickListener.create(this, context));
        }

        /**
         * Relies on bind having stored a collection before the first click.
         */
        final void onItemClick(Context context, View view) {
            Navigator.openDetailList(context, collection.getName(),
                    collection.getId(), BoardRankingListFragment.DataType.RANKING);
        }

        public void bind(StockQuoteCollection collection) {
            this.collection = collection;
            title.setText(collection.getName());
        }
    }

    static class BoardHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private Board board;

        public BoardHeaderViewHolder(View itemView, Context context) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(BoardHeaderClickListener.create(this, context));
        }

        /**
         * Passes getTitleName as the list title, while bind shows getName in the row, and opens
         * the list as BOARD data.
         */
        final void onItemClick(Context context, View view) {
            Navigator.openDetailList(context, board.getTitleName(),
                    board.getId(), BoardRankingListFragment.DataType.BOARD);
        }

        public void bind(Board board) {
            this.board = board;
            title.setText(board.getName());
        }
    }

    /**
     * Shows one market index with its last price coloured by quote status; a tap opens the stock
     * detail screen for that quote's symbol, name and status.
     */
    static class IndexViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView price;
        private TextView changeValueView;
        private TextView changePercentView;
        private StockQuote quote;

        public IndexViewHolder(View itemView, Context context) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            changeValueView = (TextView) itemView.findViewById(R.id.change_value);
            changePercentView = (TextView) itemView.findViewById(R.id.change_percent);
            itemView.setOnClickListener(IndexClickListener.create(this, context));
        }

        final void onItemClick(Context context, View view) {
            Navigator.openStockDetail(context, quote.getSymbol(), quote.getName(), quote.getStatus());
        }

        /**
         * Price and change value are shown as plain String.valueOf output; only the percent goes
         * through NumberUtils. Only the price text is recoloured by status.
         */
        public void bind(StockQuote stockQuote) {
            quote = stockQuote;
            title.setText(stockQuote.getName());
            price.setText(String.valueOf(stockQuote.getLastPrice()));
            changeValueView.setText(String.valueOf(stockQuote.getChangeValue()));
            changePercentView.setText(NumberUtils.formatPercentChange(stockQuote.getPercent()));
            price.setTextColor(OrderTextHelper.getStatusColor(stockQuote.getStatus()));
        }
    }

    /**
     * One board item cell: the item's own change percent, plus the name, change value and percent
     * of its hot stock when it has one.
     */
    static class BoardItemViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView percent;
        private TextView hotStockView;
        private TextView changeValueView;
        private TextView changePercentView;
        private Board.BoardItem boardItem;

        public BoardItemViewHolder(View itemView, Context context) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            percent = (TextView) itemView.findViewById(R.id.percent);
            hotStockView = (TextView) itemView.findViewById(R.id.hot_stock);
            changeValueView = (TextView) itemView.findViewById(R.id.change_value);
            changePercentView = (TextView) itemView.findViewById(R.id.change_percent);
            itemView.setOnClickListener(BoardItemClickListener.create(this, context));
        }

        /**
         * Opens the detail list for the item stored by bind, typed as RANKING, using the item's
         * own name and id.
         */
        final void onItemClick(Context context, View view) {
            Navigator.openDetailList(context, boardItem.getName(),
                    boardItem.getId(), BoardRankingListFragment.DataType.RANKING);
        }

        public void bind(Board.BoardItem boardItem) {
            this.boardItem = boardItem;

            title.setText(boardItem.getName());

            percent.setText(NumberUtils.formatPercentChange(boardItem.getChangePercent()));
            percent.setTextColor(OrderTextHelper.getStatusColor(boardItem.getStatus()));

            // Without a hot stock the three hot-stock views are cleared so a recycled row shows no
            // earlier item's values.
            StockQuote hotStock = boardItem.getHotStock();
            if (hotStock != null) {
                hotStockView.setText(String.valueOf(hotStock.getName()));

                changeValueView.setText(String.valueOf(hotStock.getChangeValue()));

                changePercentView.setText(NumberUtils.formatPercentChange(hotStock.getPercent()));
            } else {
                hotStockView.setText("");
                changeValueView.setText("");
                changePercentView.setText("");
            }
        }
    }

    /**
     * Search box row. It binds no data, and a tap on the query field goes through
     * SearchClickListener to onSearchClick.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(View itemView) {
            super(itemView);
            final EditText query = (EditText) itemView.findViewById(R.id.query);
            query.setOnClickListener(SearchClickListener.create(itemView));
        }

        /**
         * Static, and uses only the row view's context: it opens the search screen without
         * animation, then logs a market_search click event.
         */
        static void onSearchClick(View searchView, View clickedView) {
            Navigator.openSearchNoAnim(searchView.getContext());
            AnalyticsHelper.trackEvent(searchView.getContext(), AnalyticsHelper.EventType.CLICK, "market_search");
        }
    }
}
