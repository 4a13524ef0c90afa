/*
 * Base contract for views that supply the CreateAccountData being filled in.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.CreateAccountData;

public interface AccountView extends BaseView {

    CreateAccountData getAccountData();

}
