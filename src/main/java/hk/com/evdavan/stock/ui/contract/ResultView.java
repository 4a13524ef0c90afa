package hk.com.evdavan.stock.ui.contract;

/**
 * Requests an SMS code, checks it, and opens the account-opening steps to redo.
 */
public interface ResultView {
    void checkCode(String phone, String code);
    void requestCode(String phone);
    void openRejectedSteps();
}
