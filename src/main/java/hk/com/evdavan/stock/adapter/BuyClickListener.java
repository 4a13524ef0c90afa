/*
 * Holds one position item and, on a tap of the buy button, passes it to the action row's static
 * buy handler, which posts an order with the buy flag set to true.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.AssetPosition;

final class BuyClickListener
        implements View.OnClickListener {

    private final AssetPosition.AssetPositionItem item;

    private BuyClickListener(AssetPosition.AssetPositionItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(AssetPosition.AssetPositionItem item) {
        return new BuyClickListener(item);
    }

    @Override
    public void onClick(View v) {
        AssetPositionAdapter.PositionActionHolder.onBuyClick(item, v);
    }

}
