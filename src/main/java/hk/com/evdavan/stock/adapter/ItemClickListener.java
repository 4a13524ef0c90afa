/*
 * Sends a click on the range container to the stock row holder's onRangeContainerClicked, along
 * with the clicked view; the holder is the listener's only state.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final MySelectStockAdapter.StockViewHolder listener;

    private ItemClickListener(MySelectStockAdapter.StockViewHolder listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(MySelectStockAdapter.StockViewHolder listener) {
        return new ItemClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.onRangeContainerClicked(view);
    }
}
