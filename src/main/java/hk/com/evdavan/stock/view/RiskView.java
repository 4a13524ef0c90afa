package hk.com.evdavan.stock.view;

/**
 * Account-opening screen reporting the outcome of a risk step.
 */
public interface RiskView extends AccountView {

    void showRiskResult(boolean success, String message);

}
