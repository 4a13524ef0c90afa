/*
 * Loads quotes for a code; QuoteCollectionPresenter implements it.
 */
package hk.com.evdavan.stock.ui.contract;

public interface QuoteLoader {
    void loadQuote(String code);
}
