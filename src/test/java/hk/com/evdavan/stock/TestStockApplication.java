/*
 * Sets up the test environment in onCreate before handing over to the real start, and tears down
 * what that start left running in afterTest, which Robolectric calls after each test method.
 */
package hk.com.evdavan.stock;

import android.view.Choreographer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Robolectric uses this in place of the manifest's StockApplication (Test + class name): it
 * points the app at the stub server before the real start runs, and lets frames (and so the
 * endless loading animations) run only as the tests move the clock on. After a test the frames
 * still queued for its windows are dropped and its HTTP calls are let finish, so none runs once
 * its application is gone; each application gets an event bus of its own, as each process has.
 */
public class TestStockApplication extends StockApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        AppTestSupport.server();
        ShadowChoreographer.setPaused(true);
        try {
            // Clearing the static default instance makes the next EventBus.getDefault() build a
            // new bus, so no subscriber from an earlier application receives this one's events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Called last, so the real start already finds the stub server, the paused frames and the
        // new bus.
        super.onCreate();
    }

    /**
     * No per-test setup is needed; these two hooks are empty and exist to satisfy the interface.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Every callback type from input to commit is cleared in turn, so no queued frame work for
        // this test's windows is left behind.
        for (int type = Choreographer.CALLBACK_INPUT; type <= Choreographer.CALLBACK_COMMIT; type++) {
            Choreographer.getInstance().removeCallbacks(type, null, null);
        }
        // Polls every 20 ms for up to five seconds; if calls are still running after that, the
        // test ends anyway rather than failing.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && AppTestSupport.callsRunning()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
