/*
 * Click listener that forwards each click to the owning BuildAccountFragment's onShenzhenClick,
 * handing over the clicked view; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class BuildAccountBackClickListener implements View.OnClickListener {

    private final BuildAccountFragment owner;

    private BuildAccountBackClickListener(BuildAccountFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BuildAccountFragment owner) {
        return new BuildAccountBackClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onShenzhenClick(v);
    }
}
