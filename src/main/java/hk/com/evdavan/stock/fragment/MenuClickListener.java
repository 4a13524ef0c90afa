/*
 * Click listener that forwards each click to the LazyToolbarFragment's onReloadClick, which
 * reloads its list; the fragment attaches it to its toolbar in onShow.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

    private final LazyToolbarFragment owner;

    private MenuClickListener(LazyToolbarFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(LazyToolbarFragment owner) {
        return new MenuClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onReloadClick(v);
    }
}
