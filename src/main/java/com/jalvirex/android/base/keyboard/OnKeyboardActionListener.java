/*
 * The keyboard calls this once per key press; KeyboardManager relays it to the exported listener.
 */
package com.jalvirex.android.base.keyboard;

/**
 * 键盘按键回调：正数为字符编码，负数为功能键
 */
public interface OnKeyboardActionListener {
    void onKey(int keyCode);
}
