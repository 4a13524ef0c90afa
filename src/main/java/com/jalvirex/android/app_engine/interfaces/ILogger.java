/*
 * Logs a message for a class, with an optional throwable.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 日志输出
 */
public interface ILogger {
    void info(Class cls, String message, Throwable ex);
}
