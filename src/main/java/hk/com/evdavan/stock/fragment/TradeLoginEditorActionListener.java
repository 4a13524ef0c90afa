package hk.com.evdavan.stock.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor action listener for the login fields that forwards IME actions to the login fragment.
 */
final class TradeLoginEditorActionListener implements TextView.OnEditorActionListener {
    private final TradeLoginFragment fragment;

    private TradeLoginEditorActionListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(TradeLoginFragment fragment) {
        return new TradeLoginEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A true result consumes the action; false lets the default IME behaviour run, and event
        // may be null.
        return fragment.onEditorAction(view, actionId, event);
    }
}
