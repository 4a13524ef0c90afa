/*
 * In-memory store of objects by key, with a clear-all.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * 内存缓存
 */
public interface IMemCache {
    void saveData(String key, Object object);

    Object loadData(String key);

    void clearCache();
}
