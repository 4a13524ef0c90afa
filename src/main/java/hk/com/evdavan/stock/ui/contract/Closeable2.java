package hk.com.evdavan.stock.ui.contract;

/**
 * Single close operation, kept apart from java.io.Closeable.
 */
public interface Closeable2 {
    void close();
}
