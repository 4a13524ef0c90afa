package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the big face upload step that forwards the photo tap to the fragment's
 * onImageClick.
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
        fragment.onImageClick(view);
    }
}
