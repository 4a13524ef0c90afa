/*
 * Turns a click on a bargain item view into a call to ChartBargainView.onItemClicked, passing the
 * index fixed at creation together with the clicked view; instances come only from create.
 */
package hk.com.evdavan.stock.widget.charts;

import android.view.View;

final class BargainClickListener implements View.OnClickListener {

    private final ChartBargainView view;
    private final int index;

    private BargainClickListener(ChartBargainView view, int index) {
        this.view = view;
        this.index = index;
    }

    public static View.OnClickListener create(ChartBargainView view, int index) {
        return new BargainClickListener(view, index);
    }

    @Override
    public void onClick(View v) {
        view.onItemClicked(index, v);
    }
}
