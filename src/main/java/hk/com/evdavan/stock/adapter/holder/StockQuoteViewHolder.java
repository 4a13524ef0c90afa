/*
 * Row for one stock quote showing name, symbol, last price, and either the percent change or a
 * status text. The click listener is attached once and reads the field at click time. A recycled
 * holder therefore opens the quote bound most recently.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.b.format.NumberUtils;

public class StockQuoteViewHolder extends RecyclerView.ViewHolder {

    private StockQuote stockQuote;

    private TextView titleView;
    private TextView symbolView;
    private TextView priceView;
    private TextView percentView;

    public StockQuoteViewHolder(View view, final Context context) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        symbolView = (TextView) view.findViewById(R.id.symbol);
        priceView = (TextView) view.findViewById(R.id.price);
        percentView = (TextView) view.findViewById(R.id.percent);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuote(context, v);
            }
        });
    }

    final void openQuote(Context context, View v) {
        // This uses the last quote passed to bind; clicking before any bind would have no quote to
        // read.
        Navigator.openStockDetail(context, stockQuote.getSymbol(), stockQuote.getName(), stockQuote.getStatus());
    }

    public void bind(StockQuote quote) {
        stockQuote = quote;

        titleView.setText(quote.getName());
        symbolView.setText(quote.getSymbol());
        // The raw price value is shown with no number formatting.
        priceView.setText(String.valueOf(quote.getLastPrice()));
        // A status text (e.g. suspended) replaces the percent change
        String statusText = OrderTextHelper.getStatusText(quote.getStatus());
        // An empty status text falls back to the formatted percent; otherwise the status text is
        // shown.
        String percentStr = TextUtils.isEmpty(statusText) ? NumberUtils.formatPercentChange(quote.getPercent()) : statusText;
        percentView.setText(percentStr);
        // The colour always comes from the status, even when the percent is shown.
        percentView.setTextColor(OrderTextHelper.getStatusColor(quote.getStatus()));
    }
}
