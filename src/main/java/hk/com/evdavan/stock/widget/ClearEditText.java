/*
 * EditText that shows a clear icon at its right end while it has focus and holds text, and empties
 * itself when that icon area is tapped. The icon is the right compound drawable from the layout,
 * or a bundled drawable when none is set, and it is shown or hidden by swapping only the right
 * drawable. A text watcher updates the icon on each change and passes the new text to the optional
 * listener; focus changes update it too.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;

public class ClearEditText extends EditText {

    private Drawable clearIcon;

    private OnTextChangedListener textChangedListener;

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear_data_for_clear_edit_text);
        }

        // Hidden at first, so even an icon given in the layout appears only once there is text
        // while the field is focused.
        setClearIconVisible(false);

        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(!TextUtils.isEmpty(s) && hasFocus());
                if(textChangedListener != null) {
                    textChangedListener.onTextChanged(s.toString());
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setClearIconVisible(length() > 0 ? true : false);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks the drawable currently in place, so taps in that area are ignored while the
            // icon is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The icon lies between the total right padding, which includes the drawable, and
                // the plain right padding; for example width 300, total padding 60 and padding 10
                // give a hit zone for x between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }
}
