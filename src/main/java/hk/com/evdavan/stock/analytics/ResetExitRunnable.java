/*
 * Runs after the delay that BackPressGuard posts, clearing its pending-exit flag so the next back
 * press starts over.
 */
package hk.com.evdavan.stock.analytics;

final class ResetExitRunnable implements Runnable {

	private final BackPressGuard guard;

	private ResetExitRunnable(BackPressGuard guard) {
		this.guard = guard;
	}

	public static Runnable create(BackPressGuard guard) {
		return new ResetExitRunnable(guard);
	}

	@Override
	public void run() {
		guard.resetExitPending();
	}

}
