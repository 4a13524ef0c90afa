/*
 * Turns the confirm button click of showConfirmDialog into DialogUtils.invokePositive, keeping the
 * caller's ConfirmListener.
 */
package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

	private final DialogUtils.ConfirmListener confirmListener;
	
	private PositiveClickListener(DialogUtils.ConfirmListener listener){
		this.confirmListener = listener;
	}
	
	public static DialogInterface.OnClickListener create(DialogUtils.ConfirmListener listener){
		return new PositiveClickListener(listener);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed and then onConfirm is called.
		DialogUtils.invokePositive(confirmListener, dialog, which);
	}

}
