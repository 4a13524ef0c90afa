package hk.com.evdavan.stock.analytics;

import android.os.Handler;

/**
 * Counts ticks; returns true once the limit is reached before the count is reset
 * (the count resets limit * 400 ms after the first tick).
 */
public class RequestThrottle {

	private final int limit;
	
	private int count;

	public RequestThrottle() {
		this(5);
	}

	public RequestThrottle(int limit) {
		this.limit = limit;
	}

	public boolean tick() {
		boolean allowed = false;

		// The reset is scheduled only on the first tick of a window, e.g. limit 5 gives a 2000 ms
		// window.
		if (count == 0) {
			new Handler().postDelayed(ThrottleResetRunnable.create(this), limit * 400);
		}

		count++;

		// Reaching the limit also clears the count; the pending reset still fires later and clears
		// whatever count there is then.
		if (count >= limit) {
			count = 0;
			allowed = true;
		}

		return allowed;
	}

	final void reset() {
		count = 0;
	}

}
