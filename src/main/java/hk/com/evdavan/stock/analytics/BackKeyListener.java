package hk.com.evdavan.stock.analytics;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key so it does not reach the dialog.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

	/**
	 * One shared stateless instance is enough, because it holds no state and only inspects the key
	 * code.
	 */
	private static final BackKeyListener instance = new BackKeyListener();
	
	private BackKeyListener(){
		
	}
	
	public static DialogInterface.OnKeyListener getInstance(){
		return instance;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return DialogUtils.isSearchKey(dialog, keyCode, event);
	}

}
