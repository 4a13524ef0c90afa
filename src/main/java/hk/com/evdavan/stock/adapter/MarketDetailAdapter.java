/*
 * Lists the items of one Board under a title header: row 0 shows the board's title name, and each
 * later row binds the board item at position minus one. setBoard replaces the board and redraws
 * the list; until a board with a non-null item list is set, the list is empty. Item rows route
 * taps through DetailBoardClickListener to open that item's detail list.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.fragment.BoardRankingListFragment;

public class MarketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setBoard. getItemCount guards against it, so the bind paths only run once both
     * the board and its item list exist.
     */
    private Board board;

    public MarketDetailAdapter(Context context) {
        this.context = context;
    }

    public void setBoard(Board board) {
        this.board = board;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header and 1 is an item row, as assigned by getItemViewType.
        switch (viewType) {
            case 0:
                View headerView = ViewInflater.inflateWithParent(parent, R.layout.list_item_market_detail_header);
                return new MarketDetailHeaderViewHolder(headerView);
            case 1:
                View itemView = ViewInflater.inflateWithParent(parent, R.layout.list_item_market_detail_board);
                return new DetailBoardViewHolder(itemView, context);
            default:
                throw new IllegalArgumentException("viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the header, so item rows are offset by one: position 1 binds items.get(0), and
        // position 5 binds items.get(4).
        if (holder instanceof MarketDetailHeaderViewHolder) {
            ((MarketDetailHeaderViewHolder) holder).setTitle(board.getTitleName());
        } else if (holder instanceof DetailBoardViewHolder) {
            ((DetailBoardViewHolder) holder).bind(board.getItems().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The item count plus one for the header. A null board or null item list gives 0 rows, so
        // even the header is hidden; an empty item list gives only the header.
        return board != null && board.getItems() != null ? board.getItems().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Board item row showing the item's name and status-coloured change percent, plus its hot
     * stock's name and percent.
     */
    static class DetailBoardViewHolder extends RecyclerView.ViewHolder {

        private TextView boardTitle;
        private TextView boardPercent;
        private TextView stockTitle;
        private TextView stockPercent;
        private Board.BoardItem item;

        public DetailBoardViewHolder(View itemView, Context context) {
            super(itemView);
            boardTitle = (TextView) itemView.findViewById(R.id.board_title);
            boardPercent = (TextView) itemView.findViewById(R.id.board_percent);
            stockTitle = (TextView) itemView.findViewById(R.id.stock_title);
            stockPercent = (TextView) itemView.findViewById(R.id.stock_percent);
            itemView.setOnClickListener(DetailBoardClickListener.create(this, context));
        }

        /**
         * Uses the item stored by bind and opens its detail list as RANKING data.
         */
        final void onItemClick(Context context, View view) {
            Navigator.openDetailList(context, item.getName(), item.getId(), BoardRankingListFragment.DataType.RANKING);
        }

        public void bind(Board.BoardItem item) {
            this.item = item;
            boardTitle.setText(item.getName());
            boardPercent.setText(NumberUtils.formatPercentChange(item.getChangePercent()));
            boardPercent.setTextColor(OrderTextHelper.getStatusColor(item.getStatus()));

            // Without a hot stock the stock views are cleared so a recycled holder shows nothing stale.
            StockQuote hotStock = item.getHotStock();
            if (hotStock != null) {
                stockTitle.setText(hotStock.getName());
                stockPercent.setText(NumberUtils.formatPercentChange(hotStock.getPercent()));
                stockPercent.setTextColor(OrderTextHelper.getStatusColor(hotStock.getStatus()));
            } else {
                stockTitle.setText("");
                stockPercent.setText("");
            }
        }
    }

    private static class MarketDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public MarketDetailHeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }
    }
}
