/*
 * Turns the cancel button click of showConfirmDialog into DialogUtils.invokeNegative, keeping the
 * caller's ConfirmListener.
 */
package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener{

	private final DialogUtils.ConfirmListener confirmListener;
	
	private NegativeClickListener(DialogUtils.ConfirmListener listener){
		this.confirmListener = listener;
	}
	
	public static DialogInterface.OnClickListener create(DialogUtils.ConfirmListener listener){
		return new NegativeClickListener(listener);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed and then onCancel is called.
		DialogUtils.invokeNegative(confirmListener, dialog, which);
	}

}
