package hk.com.evdavan.stock.ui.contract;

/**
 * Loads the current stock's detail header; with refresh true the news requests are skipped.
 */
public interface Favoritable {
    void loadDetail(boolean refresh);
}
