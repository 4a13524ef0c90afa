/*
 * Turns a view click into a call to AccountUploadCertificationFragment's static handleClick,
 * passing the fragment captured at creation so the handler acts on that instance.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class AccountUploadCertificationClickListener implements View.OnClickListener {
    private final AccountUploadCertificationFragment fragment;

    private AccountUploadCertificationClickListener(AccountUploadCertificationFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountUploadCertificationFragment fragment) {
        return new AccountUploadCertificationClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // The fragment is passed as an argument because handleClick is static.
        AccountUploadCertificationFragment.handleClick(fragment, view);
    }
}
