package hk.com.evdavan.stock.ui.contract;

/**
 * Requests an SMS code for a phone number, then checks the code the user typed.
 */
public interface MessageView {
    void checkCode(String code);
    void requestCode(String number);
}
