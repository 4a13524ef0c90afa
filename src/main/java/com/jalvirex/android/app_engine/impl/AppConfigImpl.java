/*
 * Reads configuration values from ConfigStore and returns them either as strings or parsed as
 * ints.
 */
package com.jalvirex.android.app_engine.impl;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;

/**
 * 应用配置实现类
 */
public class AppConfigImpl implements IAppConfig {

    @Override
    public String getStrValue(String key, String defValue) {
        String value = ConfigStore.getConfigValue(key, defValue);
        return value;
    }

    @Override
    public int getIntValue(String key, String defValue) {
        // Stays -1 when the stored value, or the default used in its place, does not parse as an
        // int, for example "abc" or null; a stored "-1" looks the same to the caller.
        int intValue = -1;
        try {
            intValue = Integer.parseInt(ConfigStore.getConfigValue(key, defValue));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intValue;
    }

}
