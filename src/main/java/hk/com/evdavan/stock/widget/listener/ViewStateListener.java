/*
 * Receives one callback when something is shown and one when it is hidden.
 */
package hk.com.evdavan.stock.widget.listener;

public interface ViewStateListener {

    void onShow();

    void onHide();
}
