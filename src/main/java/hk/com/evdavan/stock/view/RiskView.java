package hk.com.evdavan.stock.view;

/**
 * Account-opening screen reporting the outcome of the certificate download.
 */
public interface RiskView extends AccountView {

    void showDownloadResult(boolean success, String message);

}
