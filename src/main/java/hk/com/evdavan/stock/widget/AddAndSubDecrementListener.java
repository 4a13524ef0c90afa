/*
 * Pairs an AddAndSubView with a fixed index in a click listener, so each click can report which
 * item it came from.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

final class AddAndSubDecrementListener implements View.OnClickListener{
    private final AddAndSubView view;
    private final int index;

    private AddAndSubDecrementListener(AddAndSubView view, int index) {
        this.view = view;
        this.index = index;
    }

    public static View.OnClickListener create(AddAndSubView view, int index){
        return new AddAndSubDecrementListener(view, index);
    }

    @Override
    public void onClick(android.view.View v) {
        // Forwards to onAddClick, passing the stored index and the clicked view; nothing else
        // happens here.
        view.onAddClick(index, v);
    }
}
