package hk.com.evdavan.stock.fragment;

import android.view.View;

/**
 * Click listener for the transfer to bank screen that forwards the submit click to the fragment's
 * onSubmitClicked.
 */
final class TransferToBankClickListener implements View.OnClickListener {
    private final TransferToBankFragment fragment;

    private TransferToBankClickListener(TransferToBankFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TransferToBankFragment fragment) {
        return new TransferToBankClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSubmitClicked(view);
    }
}
