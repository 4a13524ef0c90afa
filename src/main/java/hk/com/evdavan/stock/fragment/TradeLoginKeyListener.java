package hk.com.evdavan.stock.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the login screen that forwards key events to the fragment's onKeyPressed.
 */
final class TradeLoginKeyListener implements View.OnKeyListener {
    private final TradeLoginFragment fragment;

    private TradeLoginKeyListener(TradeLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnKeyListener create(TradeLoginFragment fragment) {
        return new TradeLoginKeyListener(fragment);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // It fires for both key down and key up; returning true consumes the key event.
        return fragment.onKeyPressed(view, keyCode, event);
    }
}
