/*
 * Static Android view helpers: inflating layouts with or without a parent, showing and hiding the
 * soft keyboard, setting the window input mode, enter-key and hit tests, loading a drawable array,
 * and reading status bar and screen sizes. Each method works only on the context, view or window
 * it is given; getScreenWidthDp is the one that builds on others, passing getScreenWidth through
 * pxToDp.
 */
package hk.com.evdavan.stock.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides convenience methods for view inflation and screen resolution.
 */
public class ViewInflater {

    public static View inflateWithParent(ViewGroup parent, int layoutResId) {
        // attachToRoot false gives the root the parent's layout params without adding it, leaving
        // the caller to add it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId,
                parent, false);
    }

    public static View inflateDetached(Context context, int layoutResId) {
        // With a null root, the layout's own root layout attributes are ignored and the view comes
        // back unattached.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public static float pxToDp(Context context, float px) {
        // Example: 1080 px at density 3.0 gives 360 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Hide Soft keyboard
     */
    public static void hideSoftInput(View view) {
        // A null view does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Show SoftKeyboard
     */
    public static void showSoftInput(View editText) {
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideSoftInput this does not check for null; SHOW_IMPLICIT marks the request as
        // not made explicitly by the user.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Make the view adjust the size when the softInput showed, otherwise a part
     * of view will be covered
     */
    public static void setAdjustResizeInput(Window window) {
        // STATE_VISIBLE also asks for the keyboard to appear when the window gains focus; the
        // flags combine because they occupy separate bit groups of the mode.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Checks an {@link android.view.KeyEvent#KEYCODE_ENTER} key event.
     * 
     * @param keyCode
     *            the key code
     * @param event
     *            the event
     * @return true if the event is an enter key down
     */
    public static boolean isEnterKeyDown(final int keyCode, KeyEvent event) {
        // Only the down action counts, so one press is reported once rather than on both down and
        // up.
        return (event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER);
    }

    public static boolean isPointInView(View view, int x, int y) {
        // Translation is added so a moved view is hit where it is drawn; adding 0.5 before
        // truncating rounds positive offsets to nearest, e.g. 2.6 becomes 3.
        int leftMargin = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int topMargin = (int) (ViewCompat.getTranslationY(view) + 0.5f);

        int l = view.getLeft() + leftMargin;
        int r = view.getRight() + leftMargin;
        int t = view.getTop() + topMargin;
        int b = view.getBottom() + topMargin;
        // All four edges are inclusive, and x and y must be in the parent's coordinates, the space
        // getLeft and getTop use.
        return x >= l && x <= r && y >= t && y <= b;
    }

    public static List<Drawable> loadDrawables(Context context,
            int arrayResId) {
        List<Drawable> drawables = new ArrayList<Drawable>();
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        // An entry that is not a resource reference gets id 0 from getResourceId.
        for (int i = 0, size = array.length(); i < size; i++) {
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(context,
                    array.getResourceId(i, 0));
            // A drawable starts with empty bounds and draws nothing, so each is sized to its
            // minimum width and height to be drawable straight from the list.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            drawables.add(drawable);
        }
        // The TypedArray is returned to the system after the loop and must not be read afterwards.
        array.recycle();
        return drawables;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context
                .getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }

    public static int getScreenHeight(Context context) {
        // Sizes come from the display metrics in pixels.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        // The cast truncates: 1080 px at density 2.625 gives 411.43, returned as 411.
        return (int) pxToDp(context, getScreenWidth(context));
    }

}
