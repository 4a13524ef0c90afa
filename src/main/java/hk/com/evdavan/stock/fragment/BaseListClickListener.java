/*
 * Click listener that forwards each click on its view, with that view, to the owning
 * BaseListFragment's onMenuActionClick.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class BaseListClickListener implements View.OnClickListener {

    private final BaseListFragment owner;

    private BaseListClickListener(BaseListFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BaseListFragment owner) {
        return new BaseListClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onMenuActionClick(v);
    }
}
