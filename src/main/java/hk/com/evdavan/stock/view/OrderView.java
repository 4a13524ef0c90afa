package hk.com.evdavan.stock.view;

/**
 * SMS code screen: code sent or request failed, then code accepted, mismatched or check failed.
 */
public interface OrderView extends BaseView {

    void showCodeSent();
    void showCodeRequestFailed();
    void finishValidation();
    void showCodeMismatch();
    void showValidationFailed();

}
