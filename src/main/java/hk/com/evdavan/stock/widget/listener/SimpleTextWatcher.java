/*
 * An adapter for TextWatcher: registering it unchanged has no effect on editing, and a subclass
 * need not call super from any override.
 */
package hk.com.evdavan.stock.widget.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher whose callbacks all do nothing, so a subclass overrides only those it needs.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
