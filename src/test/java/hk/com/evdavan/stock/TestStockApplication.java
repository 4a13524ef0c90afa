package hk.com.evdavan.stock;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * Robolectric uses this in place of the manifest's StockApplication (Test + class name): it
 * points the app at the stub server before the real start runs, and lets frames (and so the
 * endless loading animations) run only as the tests move the clock on.
 */
public class TestStockApplication extends StockApplication {
    @Override
    public void onCreate() {
        AppTestSupport.server();
        ShadowChoreographer.setPaused(true);
        super.onCreate();
    }
}
