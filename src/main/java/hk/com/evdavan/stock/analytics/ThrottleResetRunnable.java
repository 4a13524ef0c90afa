/*
 * Posted on RequestThrottle's first tick; running it zeroes the count, closing that window whether
 * or not the limit was reached.
 */
package hk.com.evdavan.stock.analytics;

final class ThrottleResetRunnable implements Runnable {

	private final RequestThrottle throttle;

	private ThrottleResetRunnable(RequestThrottle throttle) {
		this.throttle = throttle;
	}

	public static Runnable create(RequestThrottle timer) {
		return new ThrottleResetRunnable(timer);
	}

	@Override
	public void run() {
		throttle.reset();
	}

}
