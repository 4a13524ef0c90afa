/*
 * Turns the OK button click of showOkDialog into DialogUtils.invokeOk, keeping the caller's
 * ConfirmListener.
 */
package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener{

	private final DialogUtils.ConfirmListener confirmListener;
	
	private OkClickListener(DialogUtils.ConfirmListener listener){
		this.confirmListener = listener;
	}
	
	public static DialogInterface.OnClickListener create(DialogUtils.ConfirmListener listener){
		return new OkClickListener(listener);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed and then onConfirm is called; the button index is not used.
		DialogUtils.invokeOk(confirmListener, dialog, which);
	}

}
