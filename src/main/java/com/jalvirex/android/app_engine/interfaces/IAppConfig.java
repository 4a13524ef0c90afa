/*
 * Reads configuration values by key, each with a default, as a string or an int.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 应用配置：按配置组与配置名取值
 */
public interface IAppConfig {
    String getStrValue(String key, String defValue);

    int getIntValue(String key, String defValue);
}
