/*
 * View contract for validation: a plain display call, a result tied to a Step or standalone, a
 * message, and a status message with a flag saying whether to show it.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;

public interface ValidateView extends BaseView {

    void showValidate();

    void showStepResult(Step step, ValidateResultCollection.ValidateResult validateResult);

    void showValidateResult(ValidateResultCollection.ValidateResult validateResult);

    void showValidateMessage(String message);

    void showValidateStatus(String message, boolean isShow);

}
