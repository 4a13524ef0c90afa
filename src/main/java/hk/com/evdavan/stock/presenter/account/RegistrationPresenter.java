/*
 * Handles a two-step SMS code check. requestCode stores the phone number and, on success, the
 * returned Registration. checkCode sends that phone, the registration's message session id and the
 * entered code. Calling checkCode before any successful requestCode shows validation failure
 * without sending a request.
 */
package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.AuthorizationService;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.Registration;
import hk.com.evdavan.stock.ui.contract.MessageView;
import hk.com.evdavan.stock.view.OrderView;

public class RegistrationPresenter implements MessageView {
    private OrderView view;
    private Registration registration;
    private String phone;

    public RegistrationPresenter(OrderView view) {
        this.view = view;
    }

    @Override
    public void requestCode(String number) {
        // The number is stored for checkCode before the response arrives.
        phone = number;
        //获取验证码
        AuthorizationService service = StockApplication.getInstance().getServiceRegistry().getAuthorizationService();
        service.requestCode(number).enqueue(new ResponseCallback<Registration>(view.getContext()) {
            @Override
            public void onSuccess(Registration results, int totalCount) {
                // The Registration is kept only to provide the session id for checkCode.
                registration = results;
                view.showCodeSent();
            }

            @Override
            public void onError(String message, int errorNo) {
                view.showCodeRequestFailed();
            }
        });
    }

    @Override
    public void checkCode(String code) {
        if (registration == null) {
            view.showValidationFailed();
            return;
        }

        AuthorizationService service = StockApplication.getInstance().getServiceRegistry().getAuthorizationService();
        String sessionId = registration.getMessageSessionId();
        //校验验证码
        service.validateCode(phone, sessionId, code).enqueue(new ResponseCallback<ActionResult>(view.getContext()) {
            @Override
            public void onSuccess(ActionResult results, int totalCount) {
                view.finishValidation();
            }

            @Override
            public void onError(String message, int errorNo) {
                // 错误码为417时走单独的提示
                if (errorNo == 417) {
                    view.showCodeMismatch();
                } else {
                    view.showValidationFailed();
                }
            }
        });
    }
}
