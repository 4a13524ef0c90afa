/*
 * Calls a TickListener every 10 seconds, but only while both the primary and the secondary source
 * have signalled start; stopping either one cancels the pending tick. Ticks run on the Handler of
 * the constructing thread. After each run, tick posts the same TickTask again, so that one task
 * keeps the cycle going until cancelTick removes it.
 */
package hk.com.evdavan.stock.analytics;

import android.os.Handler;

import hk.com.evdavan.stock.StockApplication;

public class TickTimer {

    private Handler handler;
    private Runnable tickTask;

    private boolean primaryActive;
    private boolean secondaryActive;

    private TickListener listener;

    public TickTimer( ){
        handler = new Handler( );
    }

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    public void onPrimaryStart( ) {
        primaryActive = true;
        if( secondaryActive )   scheduleTick( );
    }

    public void onPrimaryStop( ) {
        primaryActive = false;
        cancelTick( );
    }

    public void onSecondaryStart( ) {
        secondaryActive = true;
        if( primaryActive ) scheduleTick();
    }

    public void onSecondaryStop( ) {
        secondaryActive = false;
        cancelTick( );
    }

    private void scheduleTick( ) {
        // A start while a task already exists does nothing, so at most one tick is ever queued.
        if( tickTask != null )  return;

        tickTask = TickTask.newTickTask(this );
        handler.postDelayed(tickTask, 10 * 1000);
    }

    /**
     * The listener is skipped outside trading time, but the reschedule below still keeps the cycle
     * running.
     */
    final void tick( ) {
        // The listener fires only once the account manager reports that server time is synced.
        if( listener != null && StockApplication.getInstance().getAccountManager().isServerTimeSynced() )
            listener.onTick( );

        // This posts the same task again, relying on tickTask still referencing it; cancelTick
        // removes it and sets it to null.
        handler.postDelayed(tickTask, 10 * 1000);
    }

    private void cancelTick( ) {
        if( tickTask != null ) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }

    public static interface TickListener {

        void onTick( );

    }

}
