/*
 * Tracks read news as database rows mirrored in an in-memory set of ids. Every access to that set
 * runs in tasks posted to one handler. The constructor posts the load first, so later tasks find
 * the set filled. Marking an item returns at once, while checking posts the answer back to the
 * caller's thread through a callback.
 */
package hk.com.evdavan.stock.data.database;

import android.os.Handler;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.model.ReadNewsItem;

import java.util.List;
import java.util.Set;

public class ReadNewsStore {

    private final Handler handler;

    /**
     * Null until the load task has run; used only on the database thread.
     */
    private Set<String> readNewsIds;

    public ReadNewsStore(Handler handler) {
        this.handler = handler;
        handler.post(LoadNewsTask.create(this));
    }

    final void addNewsRead(String newsId) {
        storeNewsId(newsId);
    }

    public void markNewsRead(String newsId) {
        handler.post(AddNewsTask.create(this, newsId));
    }

    public interface NewsReadCallback {

        void onResult(boolean result);
    }


    /**
     * The no-argument Handler binds to the calling thread's Looper, so the caller needs one, as
     * the main thread has; the callback then runs on that thread.
     */
    public void checkNewsRead(String newsId, NewsReadCallback callback) {
        Handler newHandler = new Handler();
        handler.post(CheckNewsTask.create(this, newsId, callback, newHandler));
    }

    final void checkNews(String newsId, NewsReadCallback callback, Handler newHandler) {
        postResult(newsId, callback, newHandler);
    }

    private void postResult(String newsId, NewsReadCallback callback, Handler newHandler) {
        newHandler.post(ResultNotifier.create(callback, readNewsIds.contains(newsId)));
    }

    static void notifyResult(NewsReadCallback callback, boolean result) {
        callback.onResult(result);
    }

    final void loadNewsIds() {
        // For example, 1200 rows leave 700 ids in the set, while exactly 1000 rows are kept whole.
        List<ReadNewsItem> readNewsItems = new Select().from(ReadNewsItem.class).execute();
        // Past 1000 stored rows, the first 500 are deleted
        if (CollectionUtils.nullToEmpty(readNewsItems).size() > 1000) {
            List<ReadNewsItem> cleanList = readNewsItems.subList(0, 500);
            // The deletes share one transaction: if one throws, endTransaction runs without the
            // success mark and none of them is committed.
            ActiveAndroid.beginTransaction();
            try {
                Stream.of(cleanList).forEach(ReadNewsDeleter.getInstance());
                readNewsItems = CollectionUtils.subList(readNewsItems, 500, readNewsItems.size());
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

        readNewsIds = (Set) Stream.of(readNewsItems).map(NewsIdExtractor.getInstance()).collect(Collectors.toSet());
    }

    static void deleteItem(ReadNewsItem item) {
        ReadNewsItem.delete(ReadNewsItem.class, item.getId());
    }

    /**
     * The set check keeps one row per id, so marking the same id twice writes only once.
     */
    private void storeNewsId(String newsId) {
        if (!readNewsIds.contains(newsId)) {
            readNewsIds.add(newsId);
            new ReadNewsItem(newsId).save();
        }
    }
}
