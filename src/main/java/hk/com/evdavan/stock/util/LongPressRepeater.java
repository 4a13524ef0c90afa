/*
 * Repeats an action while a view stays pressed. A long click posts a self-rescheduling runnable on
 * one shared Handler. A touch up or cancel removes every pending callback and resets the delay.
 * The delay is a static value shared by all attached views and shrinks while repeating.
 */
package hk.com.evdavan.stock.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressRepeater {
    /**
     * Created without a Looper argument, so it binds to the thread that first loads this class,
     * and that thread must have a Looper.
     */
    private static final Handler handler = new Handler();

    public interface ClickAction {
        void perform();
    }

    /**
     * Starts at 300 ms and goes back to 300 when the touch ends.
     */
    private static long repeatDelay = 300;

    static class RepeatRunnable implements Runnable {
        ClickAction action;
        boolean repeating = false;

        RepeatRunnable(ClickAction action, boolean repeating) {
            this.action = action;
            this.repeating = repeating;
        }

        @Override
        public void run() {
            action.perform();
            // Speed up the repetition until the delay reaches 50 ms
            if (LongPressRepeater.repeatDelay > 50 && repeating) {
                // The compound assignment truncates to long: 300, 240, 192, 153, 122, 97, 77, 61,
                // 48, and then it stops because 48 is not above 50.
                LongPressRepeater.repeatDelay *= 0.8;
            }
            handler.postDelayed(this, LongPressRepeater.repeatDelay);
        }
    }

    public static void attachRepeatListener(final View view, final ClickAction action, final boolean repeat) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.post(new RepeatRunnable(action, repeat));
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posted Runnables carry message code 0, so this is true only while a repeat is
                // pending.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) &&
                        (handler.hasMessages(0))) {
                    // Clears callbacks for every view, because they all share this one Handler.
                    handler.removeCallbacksAndMessages(null);
                    view.setPressed(false);
                    repeatDelay = 300;
                    // Consuming the up event keeps the view from firing its own click after a
                    // repeat.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Passes true so the delay speeds up while the press is held.
     */
    public static void attachRepeatClick(final View view) {
        attachRepeatListener(view, new ClickAction() {
            @Override
            public void perform() {
                view.performClick();
            }

        }, true);
    }
}
