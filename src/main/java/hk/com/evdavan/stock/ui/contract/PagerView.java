package hk.com.evdavan.stock.ui.contract;

/**
 * Loads the certificate protocols, then the content of the last one.
 */
public interface PagerView {
    void loadProtocols();
    void loadProtocolContent();
}
