/*
 * Sends a tap on a stock row to its holder, together with the position captured at bind time; the
 * adapter uses that position to open or close the action row below the stock.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

final class StockPositionClickListener
        implements View.OnClickListener {

    private final AssetPositionAdapter.StockPositionHolder holder;
    private final int position;

    private StockPositionClickListener(AssetPositionAdapter.StockPositionHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(AssetPositionAdapter.StockPositionHolder holder, int position) {
        return new StockPositionClickListener(holder, position);
    }

    @Override
    public void onClick(View v) {
        holder.onRowClick(position, v);
    }

}
