/*
 * Abstract keyboard whose colours and delete-key resource name are static, so one theme choice is
 * shared by every keyboard instance. Subclasses supply the view, show, hide and the key listener.
 */
package com.jalvirex.android.base.keyboard;

import android.graphics.Color;
import android.view.View;

/**
 * 键盘基类：当前主题的颜色由KeyboardManager.setTheme设定
 */
public abstract class Keyboard {
    /**
     * KeyboardManager.setTheme overwrites this field and the next three. The two selected colours
     * and the delete resource name keep the values set here.
     */
    protected static int sColorKeyboardBg = Color.parseColor("#D1D5DB");
    protected static int sColorDefaultFont = Color.BLACK;
    protected static int sColorDefaultKeyBg = Color.WHITE;
    protected static int sColorDefaultFuncKeyBg = Color.parseColor("#ADB3BC");
    protected static int sColorSelectedFont = Color.WHITE;
    protected static int sColorSelectedKeyBg = Color.parseColor("#8A919C");
    protected static String sResNameDeleteBig = "btn_keyboard_delete_big_white";

    public abstract void setOnKeyboardActionListener(OnKeyboardActionListener listener);

    public abstract void show();

    public abstract void hide();

    /**
     * Protected, yet KeyboardManager can call it because it is in the same package.
     */
    protected abstract View getView();
}
