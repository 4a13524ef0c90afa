/*
 * Disk storage for bitmaps, cache and file items keyed by file name, and serializable objects. It
 * can also clear the app cache and report its size.
 */
package com.jalvirex.android.app_engine.interfaces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.Serializable;

/**
 * 磁盘缓存
 */
public interface IDiskCache {
    void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException;

    Bitmap getBitmapByPath(String filePath);

    Bitmap getBitmapByPath(String filePath, BitmapFactory.Options options);

    void addCacheFileItem(String fileName, Object object);

    Object getCacheFileItem(String fileName);

    void addFileItem(String fileName, Object object);

    Object getFileItem(String fileName);

    /**
     * Has an overload that takes a default value to return in place of a missing item.
     */
    Object getFileItem(String fileName, Object defaultValue);

    boolean saveObject(Serializable ser, String file);

    void clearAppCache();

    long getCacheSize();
}
