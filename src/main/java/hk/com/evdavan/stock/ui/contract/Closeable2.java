package hk.com.evdavan.stock.ui.contract;

/**
 * Single operation that starts loading news.
 */
public interface Closeable2 {
    void loadNews();
}
