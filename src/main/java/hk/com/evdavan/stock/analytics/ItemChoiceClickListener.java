/*
 * Turns a list item click into DialogUtils.invokeItemChoice, carrying the caller's
 * ItemChoiceListener.
 */
package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;

final class ItemChoiceClickListener implements DialogInterface.OnClickListener {

	private final DialogUtils.ItemChoiceListener itemListener;
	
	private ItemChoiceClickListener(DialogUtils.ItemChoiceListener listener){
		this.itemListener = listener;
	}
	
	public static DialogInterface.OnClickListener create(DialogUtils.ItemChoiceListener listener){
		return new ItemChoiceClickListener(listener);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked index is forwarded as is, and the listener sees it before the dialog is
		// dismissed.
		DialogUtils.invokeItemChoice(itemListener, dialog, which);
	}

}
