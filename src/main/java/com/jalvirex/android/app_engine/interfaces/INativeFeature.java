/*
 * Native features: showing a toast for a given duration, and exiting the app.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 原生功能：提示与退出
 */
public interface INativeFeature {
    void toast(String message, int duration);

    void exitApp();
}
