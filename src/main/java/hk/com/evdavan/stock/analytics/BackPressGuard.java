package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.os.Handler;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.AppInfoUtils;

/**
 * Confirms the exit operation with a toast message: a second back press within
 * two seconds exits the app.
 */
public class BackPressGuard {

	private Context context;

	/**
	 * Set by the first back press and cleared by the delayed reset; while set, the next press
	 * exits.
	 */
	private boolean exitPending;
	
	public BackPressGuard(Context context){
		this.context = context;
	}

	public void handleBackPress() {
		if (exitPending) {
			AppInfoUtils.exitApp();
		} else {
			exitPending = true;

			StockApplication.getInstance().getWidgetHelper().showToast(context, R.string.press_again_to_exit);

			// The Handler binds to the calling thread's looper, so this must run on a looper
			// thread such as the UI thread. The 2000 ms delay is the second-press window.
			new Handler().postDelayed(ResetExitRunnable.create(this), 2000);
		}
	}

	final void resetExitPending() {
		exitPending = false;
	}

}
