/*
 * Single reload entry point; BankListPresenter implements it.
 */
package hk.com.evdavan.stock.ui.contract;

public interface Refreshable {
    void refresh();
}
