package hk.com.evdavan.stock.ui.contract;

/**
 * Delivers a notice either as a short message or as a titled dialog.
 */
public interface Notifier {
    void notifyMessage(String message);
    void notifyDialog(String title, String message);
}
