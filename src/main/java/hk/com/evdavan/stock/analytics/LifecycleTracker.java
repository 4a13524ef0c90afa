/*
 * Detects when the whole app leaves the foreground and returns by watching activity pauses and
 * resumes. A pause posts a BackgroundTask with a 500 ms delay, and a resume within that window
 * cancels it, so moving between the app's own activities does not count as leaving. When the task
 * fires, the app is marked as backgrounded and a deadline 15 minutes ahead is stored. On the next
 * resume the session is refreshed, and if the deadline has passed, the market token is cleared and
 * Navigator.postToTrade is called.
 */
package hk.com.evdavan.stock.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import hk.com.evdavan.stock.StockApplication;

import java.util.Calendar;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private Handler handler;
    private Runnable backgroundTask;

    private boolean inBackground;
    private Calendar deadline;

    public LifecycleTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this );
        inBackground = false;
        // A Handler built without a Looper binds to the constructing thread's looper, so that
        // thread must have one, and the delayed task runs there.
        handler = new Handler( );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if( backgroundTask != null ) {
            handler.removeCallbacks(backgroundTask);
            backgroundTask = null;
        }

        if( inBackground ) {
            inBackground = false;
            onReturnForeground( );
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This returns early when the app is already backgrounded or a task is already pending, so
        // at most one check is ever queued.
        if( inBackground || backgroundTask != null )    return;

        backgroundTask = BackgroundTask.newTask(this);
        handler.postDelayed(backgroundTask, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    final void onEnterBackground( ) {
        inBackground = true;
        // The reference is cleared so that the next pause can post a fresh task instead of hitting
        // the early return.
        backgroundTask = null;
        scheduleDeadline();
    }

    private void onReturnForeground() {
        StockApplication.getInstance().getSessionManager().refresh(
                StockApplication.getInstance().getApplicationContext(),
                StockApplication.getInstance().getServiceRegistry());
        if( deadline != null ) {
            Calendar now = Calendar.getInstance( );
            // The deadline is set 15 minutes after the task fires: returning 16 minutes later
            // clears the token, and returning 14 minutes later only refreshes the session.
            if( now.after(deadline) ) {
                StockApplication.getInstance().getMarketService().setToken("");
                Navigator.postToTrade( );
            }
        }
    }

    private void scheduleDeadline() {
        deadline = Calendar.getInstance( );
        deadline.add(Calendar.MINUTE, 15);
    }

}
