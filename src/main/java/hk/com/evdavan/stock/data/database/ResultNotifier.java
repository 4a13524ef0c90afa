/*
 * A Runnable posted to the caller's handler that passes a read flag, computed earlier, to the
 * callback, so the callback runs on the caller's thread and not the database thread.
 */
package hk.com.evdavan.stock.data.database;

final class ResultNotifier implements Runnable {

    private final ReadNewsStore.NewsReadCallback callback;
    private final boolean isRead;

    private ResultNotifier(ReadNewsStore.NewsReadCallback callback, boolean isRead) {
        this.callback = callback;
        this.isRead = isRead;
    }

    public static Runnable create(ReadNewsStore.NewsReadCallback callback, boolean isRead) {
        return new ResultNotifier(callback, isRead);
    }

    @Override
    public void run() {
        ReadNewsStore.notifyResult(callback, isRead);
    }
}
