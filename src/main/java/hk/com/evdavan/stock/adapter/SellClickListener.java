/*
 * Holds one position item and, on a tap of the sell button, passes it to the action row's static
 * sell handler, which posts an order with the buy flag set to false.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.AssetPosition;

final class SellClickListener
        implements View.OnClickListener {

    private final AssetPosition.AssetPositionItem item;

    private SellClickListener(AssetPosition.AssetPositionItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(AssetPosition.AssetPositionItem item) {
        return new SellClickListener(item);
    }

    @Override
    public void onClick(View v) {
        AssetPositionAdapter.PositionActionHolder.onSellClick(item, v);
    }

}
