/*
 * Shared, stateless click handler that quits the app through NetworkErrorDialog.exitApp; it holds
 * nothing per dialog, so one instance serves every button.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    private final static ExitClickListener instance = new ExitClickListener();

    private ExitClickListener() {}

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        NetworkErrorDialog.exitApp(view);
    }
}
