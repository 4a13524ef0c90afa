/*
 * Holds a stock row holder and a context fixed at creation, and on click passes both with the
 * clicked view to the holder's onItemClicked.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {
    private final MySelectStockAdapter.StockViewHolder listener;
    /**
     * Handed to the holder at click time along with the view.
     */
    private final Context context;

    private ContextClickListener(MySelectStockAdapter.StockViewHolder listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public static View.OnClickListener create(MySelectStockAdapter.StockViewHolder listener, Context context) {
        return new ContextClickListener(listener, context);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(context, view);
    }
}
