/*
 * Delayed Runnable that LifecycleTracker posts when an activity pauses; running it calls back the
 * tracker's onEnterBackground to mark the app as backgrounded.
 */
package hk.com.evdavan.stock.analytics;

final class BackgroundTask implements Runnable {

    private final LifecycleTracker tracker;

    private BackgroundTask(LifecycleTracker tracker) {
        this.tracker = tracker;
    }

    public static Runnable newTask(LifecycleTracker tracker) {
        return new BackgroundTask(tracker);
    }

    @Override
    public void run() {
        tracker.onEnterBackground( );
    }

}
