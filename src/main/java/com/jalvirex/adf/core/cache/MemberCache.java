/*
 * Keeps values in memory under keys that the single-item methods upper-case before every put, get,
 * remove and contains, so "id" and "ID" address the same entry. The constructor argument picks
 * either an unordered HashMap or an insertion-ordered LinkedHashMap. The typed getters all go
 * through getStringCacheItem, which turns empty values into "" before parsing. The file methods
 * are separate from the map: they serialize or deserialize one object per key in the Context's
 * cache directory.
 */
package com.jalvirex.adf.core.cache;

import android.content.Context;

import com.jalvirex.adf.tools.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MemberCache {

    /**
     * Backing map whose kind is fixed by the constructor; toMap hands out this same instance
     * rather than a copy.
     */
    private HashMap<String, Object> cache = null;

    public final static String CACHE_NONE = "NONE";
    public final static String CACHE_ORDERLY = "ORDERLY";

    public MemberCache() {
        cache = new HashMap<String, Object>();
    }

    public MemberCache(String type) {

        // Any other type, including null, falls back to an unordered HashMap, because
        // equalsIgnoreCase returns false for null.
        if (CACHE_ORDERLY.equalsIgnoreCase(type)) {
            cache = new LinkedHashMap<String, Object>();
        } else {
            cache = new HashMap<String, Object>();
        }

    }

    public void addCacheItem(String key, Object object) {
        // A null key throws NullPointerException from toUpperCase.
        cache.put(key.toUpperCase(), object);
    }

    public void addFileCacheItem(Context context, String key, Object object) {
        FileOutputStream fos = null;
        try {
            // The file name is the raw key, not upper-cased like map keys, and an existing file of
            // that name is overwritten.
            File cacheFile = new File(context.getCacheDir(), key);
            fos = new FileOutputStream(cacheFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The flush above pushes buffered bytes into fos before it is closed here; IO errors
            // are printed and swallowed, so the method returns normally either way.
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Object getCacheItem(String key) {
        return cache.get(key.toUpperCase());
    }

    public Object getFileCacheItem(Context context, String key) {

        Object result = null;
        FileInputStream fis = null;

        try {
            File cacheFile = new File(context.getCacheDir(), key);

            // A missing file, an IO error and an unknown class all end with a null result.
            if (cacheFile.exists()) {
                fis = new FileInputStream(cacheFile);
                ObjectInputStream ois = new ObjectInputStream(fis);
                result = ois.readObject();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }

        return result;
    }

    public Object getCacheItem(String key, Object defaultValue) {
        key = key.toUpperCase();
        Object obj = cache.get(key);

        // Anything Utilities.isEmptyAsObject reports as empty is replaced by defaultValue, not
        // just a missing key.
        if (!Utilities.isEmptyAsObject(obj)) {
            return obj;
        }

        return defaultValue;
    }

    public String getStringCacheItem(String key) {
        key = key.toUpperCase();
        String result;

        if (!Utilities.isEmptyAsObject(cache.get(key))) {
            result = cache.get(key).toString();
        } else {
            // Empty values become "", which the numeric getters below turn into 0.
            result = "";
        }

        return result;
    }

    public int getIntegerCacheItem(String key) {
        String strValue = getStringCacheItem(key);
        // Text that Utilities.isInteger rejects yields 0 instead of an exception.
        return (Utilities.isInteger(strValue)) ? Integer.parseInt(strValue) : 0;
    }

    public double getDoubleCacheItem(String key) {
        String strValue = getStringCacheItem(key);
        // Only "" maps to 0; any other non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        return (strValue.length() == 0) ? 0 : Double.parseDouble(strValue);
    }

    public int size() {
        return cache.size();
    }

    public void addCaches(MemberCache m) {
        Map<String, Object> map = m.toMap();
        // putAll copies the other cache's keys as stored, without upper-casing them again.
        this.cache.putAll(map);
    }

    public void addCaches(Map t) {
        for (Object key : t.keySet()) {
            // String.valueOf turns non-string keys into text (a null key becomes "null"), and
            // addCacheItem then upper-cases it.
            addCacheItem(String.valueOf(key), t.get(key));
        }
    }

    public Map toMap() {
        // Changes made through the returned map write straight into this cache and skip the key
        // upper-casing.
        return cache;
    }

    public Set keySet() {
        return cache.keySet();
    }

    public void clearCache() {
        cache.clear();
    }

    public void remove(String key) {
        cache.remove(key.toUpperCase());
    }

    public boolean isExistKey(String key) {
        return cache.containsKey(key.toUpperCase());
    }

}
