/*
 * Sends the toolbar menu click to TransferFragment.openTransferHistory, which ignores the view and
 * opens the transfer history screen through Navigator.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class TransferMenuClickListener implements View.OnClickListener {
    private final TransferFragment fragment;

    private TransferMenuClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TransferFragment fragment) {
        return new TransferMenuClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openTransferHistory(view);
    }
}
