/*
 * One no-argument setTheme callback that implementing classes use to reapply their theme.
 */
package com.jalvirex.android.base.theme;

/**
 * 支持主题切换的界面：CoreApplication.switchTheme时调用
 */
public interface ITheme {
    void setTheme();
}
