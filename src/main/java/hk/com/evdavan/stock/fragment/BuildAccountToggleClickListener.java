/*
 * Click listener that forwards each click to the owning BuildAccountFragment's onProtocolBoxClick,
 * handing over the clicked view; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class BuildAccountToggleClickListener implements View.OnClickListener {

    private final BuildAccountFragment owner;

    private BuildAccountToggleClickListener(BuildAccountFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BuildAccountFragment owner) {
        return new BuildAccountToggleClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onProtocolBoxClick(v);
    }
}
