/*
 * Click listener that pairs an AddAndSubView with a fixed index and hands every click back to that
 * view.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

final class AddAndSubIncrementListener implements View.OnClickListener{
    private final AddAndSubView view;
    private final int index;

    private AddAndSubIncrementListener(AddAndSubView view, int index) {
        this.view = view;
        this.index = index;
    }

    public static View.OnClickListener create(AddAndSubView view, int index){
        return new AddAndSubIncrementListener(view, index);
    }

    @Override
    public void onClick(View v) {
        // Forwards to onSubClick, passing the stored index first and the clicked view second.
        view.onSubClick(index, v);
    }
}
