package hk.com.evdavan.stock;

/**
 * Robolectric uses this in place of the manifest's StockApplication (Test + class name): it
 * points the app at the stub server before the real start runs.
 */
public class TestStockApplication extends StockApplication {
    @Override
    public void onCreate() {
        AppTestSupport.server();
        super.onCreate();
    }
}
