/*
 * Click listener tied to a CreateAccountInfoPerfectFragment that forwards each click, with the
 * clicked view, to the fragment's onPrevClick; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class CreateAccountInfoPrevClickListener implements View.OnClickListener {

    private final CreateAccountInfoPerfectFragment owner;

    private CreateAccountInfoPrevClickListener(CreateAccountInfoPerfectFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CreateAccountInfoPerfectFragment owner) {
        return new CreateAccountInfoPrevClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onPrevClick(v);
    }
}
