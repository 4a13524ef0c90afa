/*
 * Click listener bound to a BindBankCardFragment; each click is forwarded to the fragment's
 * onSubmitClick together with the clicked view.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class BindBankCardClickListener implements View.OnClickListener {

    private final BindBankCardFragment owner;

    private BindBankCardClickListener(BindBankCardFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BindBankCardFragment owner) {
        return new BindBankCardClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onSubmitClick(v);
    }
}
