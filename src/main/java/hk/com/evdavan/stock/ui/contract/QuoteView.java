/*
 * Fetches and shows one quote; QuotePresenter implements it.
 */
package hk.com.evdavan.stock.ui.contract;

public interface QuoteView {
    void showQuote(String code);
}
