/*
 * Queues runnables on one handler bound to the main looper, which is created once when the class
 * loads, so posted work always runs later on the UI thread.
 */
package hk.com.evdavan.stock.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread; callers may be on any thread.
 */
public class DelayUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
