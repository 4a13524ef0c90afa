/*
 * Shows one StockQuoteCollection as a header row followed by one StockQuoteViewHolder row per
 * quote. Row 0 shows the collection's sort name with a fixed latest-price caption, and row n binds
 * quote n minus one. Nothing appears until setCollection supplies a collection whose item list is
 * non-null.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.StockQuoteViewHolder;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;

public class RankingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private StockQuoteCollection collection;
    private Context context;

    public RankingDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Accepts null, which empties the list; every row is redrawn.
     */
    public void setCollection(StockQuoteCollection collection) {
        this.collection = collection;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View headerView = ViewInflater.inflateWithParent(parent, R.layout.list_item_market_detail_header);
                return new RankingDetailHeaderViewHolder(headerView);
            case 1:
                View itemView = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock);
                return new StockQuoteViewHolder(itemView, context);
            default:
                throw new IllegalArgumentException("viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Quotes are shifted by the header, so position 1 shows items.get(0).
        if (holder instanceof RankingDetailHeaderViewHolder) {
            ((RankingDetailHeaderViewHolder) holder).bind(collection.getSortName());
        } else if (holder instanceof StockQuoteViewHolder) {
            ((StockQuoteViewHolder) holder).bind(collection.getItems().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // A null collection or null item list gives 0 rows, so the header disappears too;
        // otherwise the count is the number of quotes plus one.
        return collection == null || collection.getItems() == null ? 0 : collection.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, type 0; every other position is a quote row of type 1.
        return position == 0 ? 0 : 1;
    }

    private static class RankingDetailHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView upDownChange;
        private final TextView description;

        public RankingDetailHeaderViewHolder(View itemView) {
            super(itemView);
            upDownChange = (TextView) itemView.findViewById(R.id.up_down_change);
            description = (TextView) itemView.findViewById(R.id.desc);
        }

        /**
         * The caption is always the latest-price string resource; only the description text
         * varies.
         */
        public void bind(String title) {
            description.setText(title);
            upDownChange.setText(R.string.latest_price);
        }
    }
}
