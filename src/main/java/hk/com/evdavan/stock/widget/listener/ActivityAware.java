/*
 * Lets an object be handed the Activity it should work with.
 */
package hk.com.evdavan.stock.widget.listener;

import android.app.Activity;

public interface ActivityAware {
    void setActivity(Activity activity);
}
