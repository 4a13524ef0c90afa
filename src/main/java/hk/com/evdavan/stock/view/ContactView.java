package hk.com.evdavan.stock.view;

/**
 * Account-opening screen showing a protocol's name, then its title and content, or a load error.
 */
public interface ContactView extends AccountView {

    void showProtocolName(String name);

    void showProtocolDetail(String title, String content);

    void showError(String message);

}
