package hk.com.evdavan.stock.view;

/**
 * Account-opening screen showing contact text or a description and phone pair.
 */
public interface ContactView extends AccountView {

    void showContact(String message);

    void showContactPair(String description, String phone);

    void showContactError(String message);

}
