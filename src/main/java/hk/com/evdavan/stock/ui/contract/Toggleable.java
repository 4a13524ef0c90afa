package hk.com.evdavan.stock.ui.contract;

/**
 * Searches the stocks that match a code.
 */
public interface Toggleable {
    void searchStocks(String code, boolean stocksOnly);
}
