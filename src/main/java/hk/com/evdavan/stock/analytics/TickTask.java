/*
 * Runnable that TickTimer posts on its handler; each run calls the timer's tick, which fires the
 * listener and posts this same task again.
 */
package hk.com.evdavan.stock.analytics;

final class TickTask implements Runnable {

    private final TickTimer timer;

    private TickTask(TickTimer timer) {
        this.timer = timer;
    }

    public static Runnable newTickTask(TickTimer timer) {
        return new TickTask(timer);
    }

    @Override
    public void run() {
        timer.tick( );
    }

}
