/*
 * Holds one MemberCache for the whole process. The instance is created when the class loads, so
 * every caller sees the same cache.
 */
package com.jalvirex.adf.core.cache;

/**
 * 全局数据缓存：持有一个MemberCache
 */
public class DataCache {

    private static final DataCache sInstance = new DataCache();

    private MemberCache mCache = new MemberCache();

    private DataCache() {
    }

    public static DataCache getInstance() {
        return sInstance;
    }

    public MemberCache getCache() {
        return mCache;
    }
}
