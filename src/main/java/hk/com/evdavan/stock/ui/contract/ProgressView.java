package hk.com.evdavan.stock.ui.contract;

/**
 * View side of a long request: a progress indicator and a two-button dialog.
 */
public interface ProgressView {
    void showProgress();
    void hideProgress();
    void showDialog(String title, String message, String positiveButton, String negativeButton, boolean cancelable);
}
