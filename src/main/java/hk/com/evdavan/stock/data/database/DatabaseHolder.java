/*
 * Starts a background thread with its own Looper and gives its Handler to the read-news store. All
 * of that store's database work then runs on that thread, one task at a time, in the order posted.
 */
package hk.com.evdavan.stock.data.database;

import android.os.Handler;
import android.os.HandlerThread;

public class DatabaseHolder {

    private ReadNewsStore readNewsStore;

    public ReadNewsStore getReadNewsStore() {
        return readNewsStore;
    }

    public DatabaseHolder() {
        HandlerThread thread = new HandlerThread("thread_database");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        readNewsStore = new ReadNewsStore(handler);
    }
}
