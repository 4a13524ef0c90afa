/*
 * Carries one position item to the action row's holder, so that a tap on the detail button calls
 * that holder's onDetailClick with the item captured when the row was last bound.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.AssetPosition;

final class ActionDetailClickListener
        implements View.OnClickListener {

    private final AssetPositionAdapter.PositionActionHolder holder;
    private final AssetPosition.AssetPositionItem item;

    private ActionDetailClickListener(AssetPositionAdapter.PositionActionHolder holder, AssetPosition.AssetPositionItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * A new listener is made on every bind, so the item it holds matches the row's current data.
     */
    public static View.OnClickListener create(AssetPositionAdapter.PositionActionHolder holder, AssetPosition.AssetPositionItem item) {
        return new ActionDetailClickListener(holder, item);
    }

    @Override
    public void onClick(View v) {
        holder.onDetailClick(item, v);
    }

}
