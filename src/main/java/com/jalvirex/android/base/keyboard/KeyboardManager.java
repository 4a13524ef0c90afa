/*
 * Wraps one RandomDigitalKeyboard whatever type is passed, and forwards its keys to an exported
 * listener. show attaches the keyboard view to the bottom of the activity's content frame; dismiss
 * hides it and detaches it. setTheme is static and changes the colours for every keyboard.
 */
package com.jalvirex.android.base.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 原生键盘管理：把键盘视图显示在界面底部，按键转给导出的监听器。
 * 本程序只带数字键盘(RandomDigitalKeyboard)，各类型都用它；isRandom为true时按键随机排列。
 */
public class KeyboardManager {

    public static final short THEME_LIGHT = 1;
    public static final short THEME_NIGHT = 2;

    private Activity mActivity;
    private Keyboard mKeyboard;
    private OnKeyboardActionListener mExportActionListener;

    public KeyboardManager(Activity activity, short type, boolean isRandom) {
        mActivity = activity;
        mKeyboard = new RandomDigitalKeyboard(activity, isRandom);
        // The relay reads mExportActionListener on every key press, so a listener set after
        // construction still gets keys. Until one is set, presses are dropped.
        mKeyboard.setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int keyCode) {
                if (mExportActionListener != null) {
                    mExportActionListener.onKey(keyCode);
                }
            }
        });
    }

    /**
     * Any value other than THEME_NIGHT, THEME_LIGHT included, restores the light colours. Only
     * four of the static colours are changed.
     */
    public static void setTheme(short theme) {
        if (THEME_NIGHT == theme) {
            Keyboard.sColorKeyboardBg = Color.parseColor("#2B2B2B");
            Keyboard.sColorDefaultFont = Color.WHITE;
            Keyboard.sColorDefaultKeyBg = Color.parseColor("#4A4A4A");
            Keyboard.sColorDefaultFuncKeyBg = Color.parseColor("#3A3A3A");
        } else {
            Keyboard.sColorKeyboardBg = Color.parseColor("#D1D5DB");
            Keyboard.sColorDefaultFont = Color.BLACK;
            Keyboard.sColorDefaultKeyBg = Color.WHITE;
            Keyboard.sColorDefaultFuncKeyBg = Color.parseColor("#ADB3BC");
        }
    }

    public void setExportActionListener(OnKeyboardActionListener listener) {
        mExportActionListener = listener;
    }

    public void show() {
        View view = mKeyboard.getView();
        // Adds the view only when it has no parent, so repeated show calls don't add it twice;
        // addView would throw for a view that already has a parent.
        if (view.getParent() == null) {
            // Full width, pinned to the bottom. The height comes from the view's own layout params
            // when it has them, else wrap content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(view, lp);
        }
        mKeyboard.show();
    }

    public void dismiss() {
        View view = mKeyboard.getView();
        // Hides the keyboard first, then detaches the view from whatever parent holds it; a second
        // dismiss skips the removal.
        mKeyboard.hide();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
