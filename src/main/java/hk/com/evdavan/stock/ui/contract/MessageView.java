package hk.com.evdavan.stock.ui.contract;

/**
 * Separates plain messages from error messages shown to the user.
 */
public interface MessageView {
    void showMessage(String message);
    void showError(String error);
}
