/*
 * Binds a text value at creation and passes it, with the clicked view, to
 * TransferToStockFragment.callBankService, so each listener carries its own fixed text and every
 * click reuses it.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class TransferToStockClickListener implements View.OnClickListener {
    private final TransferToStockFragment fragment;
    private final String text;

    private TransferToStockClickListener(TransferToStockFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public static View.OnClickListener create(TransferToStockFragment fragment, String text) {
        return new TransferToStockClickListener(fragment, text);
    }

    @Override
    public void onClick(View view) {
        fragment.callBankService(text, view);
    }
}
