/*
 * Click listener tied to a CreateAccountInfoPerfectFragment that forwards each click, with the
 * clicked view, to the fragment's onSkipClick; instances are built only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class CreateAccountInfoSkipClickListener implements View.OnClickListener {

    private final CreateAccountInfoPerfectFragment owner;

    private CreateAccountInfoSkipClickListener(CreateAccountInfoPerfectFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CreateAccountInfoPerfectFragment owner) {
        return new CreateAccountInfoSkipClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onSkipClick(v);
    }
}
