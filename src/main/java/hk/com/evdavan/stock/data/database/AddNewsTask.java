/*
 * A Runnable that records one news id as read when it runs; it is posted to the database handler,
 * so the write runs on that thread.
 */
package hk.com.evdavan.stock.data.database;

final class AddNewsTask implements Runnable {

    private final ReadNewsStore store;
    private final String newsId;

    private AddNewsTask(ReadNewsStore store, String newsId) {
        this.store = store;
        this.newsId = newsId;
    }

    public static Runnable create(ReadNewsStore store, String newsId) {
        return new AddNewsTask(store, newsId);
    }

    @Override
    public void run() {
        store.addNewsRead(newsId);
    }
}
