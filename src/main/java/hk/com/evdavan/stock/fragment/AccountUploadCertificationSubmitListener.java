package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Submit listener for the certification upload step that passes the tap on as the wizard's Next,
 * which moves on once both sides are uploaded.
 */
final class AccountUploadCertificationSubmitListener implements View.OnClickListener {
    private final AccountUploadCertificationFragment fragment;

    private AccountUploadCertificationSubmitListener(AccountUploadCertificationFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountUploadCertificationFragment fragment) {
        return new AccountUploadCertificationSubmitListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.performNextClick();
    }
}
