package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the big face upload step that forwards clicks to the fragment's static
 * handler.
 */
final class AccountUploadBigFaceClickListener implements View.OnClickListener {
    private final AccountUploadBigFaceFragment fragment;

    private AccountUploadBigFaceClickListener(AccountUploadBigFaceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountUploadBigFaceFragment fragment) {
        return new AccountUploadBigFaceClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // One listener can serve several views, because the handler picks the action from the
        // view.
        AccountUploadBigFaceFragment.handleClick(fragment, view);
    }
}
