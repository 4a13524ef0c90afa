/*
 * Keeps key/value objects in memory in one static Hashtable. Every instance, whatever Context it
 * was given, shares the same entries until clearCache runs or the process ends.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.android.app_engine.interfaces.IMemCache;

import java.util.Hashtable;

/**
 * MemCacheImpl 是 IMemCache 接口的实现类。
 */
public class MemCacheImpl implements IMemCache
{
    private static Hashtable<String, Object> sMemCacheRegion = new Hashtable<String, Object>();
    @SuppressWarnings("unused")
    private Context mContext = null;
    
    public MemCacheImpl(Context context)
    {
        mContext = context;
    }
    
    @Override
    public void saveData(String key, Object object)
    {
        // Hashtable rejects a null key or value with a NullPointerException. An existing key is
        // replaced.
        sMemCacheRegion.put(key, object);
    }
    
    @Override
    public Object loadData(String key)
    {
        return sMemCacheRegion.get(key);
    }
    
    @Override
    public void clearCache()
    {
        if (!sMemCacheRegion.isEmpty())
        {
            sMemCacheRegion.clear();
        }
    }
    
}
