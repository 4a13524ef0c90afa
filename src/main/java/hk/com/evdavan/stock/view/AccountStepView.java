package hk.com.evdavan.stock.view;

/**
 * Account-opening step that reports a failed save or goes on to the next step.
 */
public interface AccountStepView extends AccountView {

    void showSaveFailed(String message);

    void showNext();

}
