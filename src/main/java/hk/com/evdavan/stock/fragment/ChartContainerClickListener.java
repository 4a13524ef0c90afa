/*
 * Click listener that forwards each click to the owning ChartContainerFragment's onCloseClick,
 * handing over the clicked view; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class ChartContainerClickListener implements View.OnClickListener {

    private final ChartContainerFragment owner;

    private ChartContainerClickListener(ChartContainerFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ChartContainerFragment owner) {
        return new ChartContainerClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onCloseClick(v);
    }
}
