/*
 * Hands a click to the static TransferToStockFragment.handleClick along with the fragment bound at
 * creation, so the static method acts on the right instance.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class TransferToStockBackListener implements View.OnClickListener {
    private final TransferToStockFragment fragment;

    private TransferToStockBackListener(TransferToStockFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TransferToStockFragment fragment) {
        return new TransferToStockBackListener(fragment);
    }

    @Override
    public void onClick(View view) {
        TransferToStockFragment.handleClick(fragment, view);
    }
}
