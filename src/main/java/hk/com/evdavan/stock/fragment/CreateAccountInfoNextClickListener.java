/*
 * Click listener tied to a CreateAccountInfoPerfectFragment that forwards each click, with the
 * clicked view, to the fragment's onNextClick; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class CreateAccountInfoNextClickListener implements View.OnClickListener {

    private final CreateAccountInfoPerfectFragment owner;

    private CreateAccountInfoNextClickListener(CreateAccountInfoPerfectFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CreateAccountInfoPerfectFragment owner) {
        return new CreateAccountInfoNextClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onNextClick(v);
    }
}
