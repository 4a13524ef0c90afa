/*
 * Shows one stock row per quote in a RecyclerView, all using the same layout and
 * StockQuoteViewHolder.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.StockQuoteViewHolder;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.ArrayList;
import java.util.List;

public class StockQuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the list shows nothing until setQuotes or appendQuotes.
     */
    private List<StockQuote> quotes = new ArrayList<>();
    private Context context;

    public StockQuoteAdapter(Context context) {
        this.context = context;
    }

    public void setQuotes(List<StockQuote> quotes) {
        // Copies the input, so later appends change only the adapter's own list; a full refresh
        // follows.
        this.quotes = new ArrayList<>(CollectionUtils.nullToEmpty(quotes));
        notifyDataSetChanged();
    }

    public void appendQuotes(List<StockQuote> input) {
        int start = this.quotes.size();
        this.quotes.addAll(input);
        // Only the new range is announced: with 20 quotes shown, appending 10 notifies positions
        // 20 to 29.
        notifyItemRangeInserted(start, input.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock);
        return new StockQuoteViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is created as StockQuoteViewHolder, so this check always passes here.
        if (holder instanceof StockQuoteViewHolder) {
            StockQuote quote = quotes.get(position);
            ((StockQuoteViewHolder) holder).bind(quote);
        }
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }
}
