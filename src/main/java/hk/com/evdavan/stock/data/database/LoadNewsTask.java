/*
 * A Runnable that loads the stored read-news ids into the store when it runs on the database
 * thread.
 */
package hk.com.evdavan.stock.data.database;

final class LoadNewsTask implements Runnable {

    private final ReadNewsStore store;

    private LoadNewsTask(ReadNewsStore store) {
        this.store = store;
    }

    public static Runnable create(ReadNewsStore store) {
        return new LoadNewsTask(store);
    }

    @Override
    public void run() {
        store.loadNewsIds();
    }
}
