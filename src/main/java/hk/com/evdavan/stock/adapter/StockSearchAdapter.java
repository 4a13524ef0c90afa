/*
 * Lists stock search results as name and symbol rows and reports the chosen stock to one
 * StockSelectListener. A report is made when a row is tapped, or by selectIfSingle when the
 * results hold exactly one quote. Each holder receives the listener when it is created, so
 * setListener must be called before rows are first laid out.
 */
package hk.com.evdavan.stock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for trade stock search
 */
public class StockSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StockSelectListener {
        void onStockSelected(String symbol, String name);
    }

    /**
     * Starts empty so the count is zero before the first search; setQuotes replaces the list and
     * refreshes every row.
     */
    private List<StockQuote> quotes;
    private StockSelectListener listener;

    public StockSearchAdapter() {
        this.quotes = new ArrayList<StockQuote>();
    }

    public void setQuotes(List<StockQuote> quotes) {
        this.quotes = quotes;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_trade_search_stock);
        // The listener is read at creation time; holders created earlier keep the one they were
        // given.
        return new StockSearchHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StockSearchAdapter.StockSearchHolder) holder).bind(quotes.get(position));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    public void setListener(StockSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 如果搜索结果只有一条,自动选中该条
     */
    public void selectIfSingle() {
        // Zero or several results do nothing; exactly one result calls the listener directly, so a
        // listener must already be set.
        if (getItemCount() == 1) {
            StockQuote quote = quotes.get(0);
            listener.onStockSelected(quote.getSymbol(), quote.getName());
        }
    }

    class StockSearchHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView symbolView;

        public StockSearchHolder(View itemView, StockSearchAdapter.StockSelectListener listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.title);
            symbolView = (TextView) itemView.findViewById(R.id.symbol);

            itemView.setOnClickListener(SearchResultClickListener.create(this, listener));
        }

        /**
         * Reads the text the row displays, so it reports whichever quote was last bound to this
         * holder.
         */
        final void onClick(StockSearchAdapter.StockSelectListener listener, View view) {
            // notify
            listener.onStockSelected(symbolView.getText().toString(), nameView.getText().toString());
        }

        private void bind(StockQuote quote) {
            nameView.setText(quote.getName());
            symbolView.setText(quote.getSymbol());
        }

    }
}
