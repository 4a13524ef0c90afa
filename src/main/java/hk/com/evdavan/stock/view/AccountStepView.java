package hk.com.evdavan.stock.view;

/**
 * Account-opening screen driven by a step code, with a hook to advance.
 */
public interface AccountStepView extends AccountView {

    void showStep(String stepCode);

    void showNext();

}
