/*
 * Turns a dialog button click into DialogUtils.invokeCallHotline, keeping the Context the handler
 * needs to start dialling.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.content.DialogInterface;

final class CallClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	private CallClickListener(Context context){
		this.context = context;
	}
	
	public static DialogInterface.OnClickListener create(Context context){
		return new CallClickListener(context);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and button index are passed through unchanged.
		DialogUtils.invokeCallHotline(context, dialog, which);
	}

}
