package hk.com.evdavan.stock.ui.contract;

/**
 * Implemented by screens or dialogs that can be closed programmatically.
 */
public interface Dismissible {
    void dismiss();
}
