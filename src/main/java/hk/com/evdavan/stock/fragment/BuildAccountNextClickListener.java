/*
 * Click listener that forwards each click to the owning BuildAccountFragment's onShanghaiClick,
 * handing over the clicked view; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class BuildAccountNextClickListener implements View.OnClickListener {

    private final BuildAccountFragment owner;

    private BuildAccountNextClickListener(BuildAccountFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BuildAccountFragment owner) {
        return new BuildAccountNextClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onShanghaiClick(v);
    }
}
