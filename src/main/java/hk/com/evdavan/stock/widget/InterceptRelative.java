/*
 * The RelativeLayout counterpart: intercepting every touch event keeps all touches away from its
 * children and hands them to the layout itself.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelative extends RelativeLayout {

    public InterceptRelative(Context context) {
        super(context);
    }

    public InterceptRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
