/*
 * Forwards every click on its view to AccountPasswordSetFragment.toggleEquals with the clicked
 * view; create is the only way to build one, and it holds just that fragment.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class AccountPasswordSetClickListener implements View.OnClickListener {
    private final AccountPasswordSetFragment fragment;

    private AccountPasswordSetClickListener(AccountPasswordSetFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountPasswordSetFragment fragment) {
        return new AccountPasswordSetClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.toggleEquals(v);
    }
}
