package hk.com.evdavan.stock.view;

/**
 * Account-opening screen for entering and confirming a password.
 */
public interface PasswordView extends AccountView {

    void showPassword(String password);

    void showConfirmPassword(String password);

    void clearPassword();

    void showPasswordError(String message);

}
