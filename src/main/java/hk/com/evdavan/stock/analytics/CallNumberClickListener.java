/*
 * Turns a dialog button click into DialogUtils.invokeCallNumber, carrying the Context and the
 * number to dial, both fixed when the listener is created.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.content.DialogInterface;

final class CallNumberClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String number;
	
	private CallNumberClickListener(Context context, String number){
		this.context = context;
		this.number = number;
	}
	
	public static DialogInterface.OnClickListener create(Context context, String number){
		return new CallNumberClickListener(context, number);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is not checked here.
		DialogUtils.invokeCallNumber(context, number, dialog, which);
	}

}
