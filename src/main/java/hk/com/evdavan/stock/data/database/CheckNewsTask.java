/*
 * Carries a read-status query onto the database thread. It holds the store, the id, the callback
 * and the caller's handler. When run, it has the store look up the id on the database thread and
 * post the answer back through the caller's handler.
 */
package hk.com.evdavan.stock.data.database;

import android.os.Handler;

final class CheckNewsTask implements Runnable {

    private final ReadNewsStore store;
    private final String newsId;
    private final ReadNewsStore.NewsReadCallback callback;
    private final Handler handler;

    private CheckNewsTask(ReadNewsStore store,
                          String newsId,
                          ReadNewsStore.NewsReadCallback callback,
                          Handler handler) {
        this.store = store;
        this.newsId = newsId;
        this.callback = callback;
        this.handler = handler;
    }

    public static Runnable create(ReadNewsStore store,
                                  String newsId,
                                  ReadNewsStore.NewsReadCallback callback,
                                  Handler handler) {
        return new CheckNewsTask(store, newsId, callback, handler);
    }

    @Override
    public void run() {
        store.checkNews(newsId, callback, handler);
    }
}
