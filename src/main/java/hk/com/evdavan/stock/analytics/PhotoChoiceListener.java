/*
 * Turns a photo-source item click into DialogUtils.invokeChoice, keeping the caller's
 * ConfirmListener.
 */
package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;

final class PhotoChoiceListener implements DialogInterface.OnClickListener{

	private final DialogUtils.ConfirmListener confirmListener;
	
	private PhotoChoiceListener(DialogUtils.ConfirmListener listener){
		this.confirmListener = listener;
	}
	
	public static DialogInterface.OnClickListener create(DialogUtils.ConfirmListener listener){
		return new PhotoChoiceListener(listener);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 leads to onConfirm and index 1 to onCancel; any other index does nothing.
		DialogUtils.invokeChoice(confirmListener, dialog, which);
	}

}
