/*
 * Root view contract; every view must supply an Android Context.
 */
package hk.com.evdavan.stock.view;

import android.content.Context;

public interface BaseView {

    Context getContext();

}
