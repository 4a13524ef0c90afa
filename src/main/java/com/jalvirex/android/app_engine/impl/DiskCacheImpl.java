/*
 * Persists objects on the device with Java serialization, in either the app's cache directory or
 * its private files directory, and deletes old files from both. Each writer pairs with the reader
 * that resolves the same directory: addCacheFileItem with getCacheFileItem, and addFileItem or
 * saveObject with getFileItem. Errors are printed and swallowed, not thrown, so readers report
 * failure as null and saveObject as false.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvirex.android.app_engine.interfaces.IDiskCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * DiskCacheImpl 是 IDiskCache 接口的实现类。
 */
public class DiskCacheImpl implements IDiskCache
{
    private static final String APP_CONFIG = "config";
    /**
     * Every read, write and cleanup resolves its directory through this Context.
     */
    private Context mContext = null;

    public DiskCacheImpl(Context context)
    {
        mContext = context;
    }
    
    @Override
    public void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException
    {
    }
    
    @Override
    public Bitmap getBitmapByPath(String filePath)
    {
        return null;
    }
    
    @Override
    public Bitmap getBitmapByPath(String filePath, BitmapFactory.Options options)
    {
        return null;
    }
    
    @Override
    public void addCacheFileItem(String fileName, Object object)
    {
        ObjectOutputStream oos = null;
        try
        {
            // The name is relative to the cache directory, which Android may clear under storage
            // pressure. An existing file of that name is truncated and overwritten.
            File file = new File(mContext.getCacheDir(), fileName);
            oos = new ObjectOutputStream(new FileOutputStream(file));
            // The object and everything it references must be Serializable. Otherwise the write
            // throws an IOException, which is only printed.
            oos.writeObject(object);
            oos.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (oos != null)
            {
                try
                {
                    oos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public Object getCacheFileItem(String fileName)
    {
        Object object = null;
        ObjectInputStream ois = null;
        try
        {
            File file = new File(mContext.getCacheDir(), fileName);
            // A missing file returns null at once. The finally block still runs but has no stream
            // to close.
            if (!file.exists())
            {
                return object;
            }
            ois = new ObjectInputStream(new FileInputStream(file));
            // Throws ClassNotFoundException if the stored class is no longer on the classpath.
            // That case and any I/O error both end in null, the same result as an absent file or a
            // stored null.
            object = ois.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (ois != null)
            {
                try
                {
                    ois.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return object;
    }
    
    @Override
    public void addFileItem(String fileName, Object object)
    {
        ObjectOutputStream oos = null;
        try
        {
            // Works like addCacheFileItem but in the private files directory, which Android does
            // not clear on its own. clearAppCache below does clear it.
            File file = new File(mContext.getFilesDir(), fileName);
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(object);
            oos.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (oos != null)
            {
                try
                {
                    oos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public Object getFileItem(String fileName)
    {
        Object object = null;
        ObjectInputStream ois = null;
        try
        {
            File file = new File(mContext.getFilesDir(), fileName);
            if (!file.exists())
            {
                return object;
            }
            ois = new ObjectInputStream(new FileInputStream(file));
            object = ois.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (ois != null)
            {
                try
                {
                    ois.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return object;
    }
    
    @Override
    public Object getFileItem(String fileName, Object defaultValue)
    {
        // A missing file, a failed read or a stored null all give null here, so the caller's
        // defaultValue is returned in each case.
        Object dataObject = getFileItem(fileName);
        if (null != dataObject)
            return dataObject;
        return defaultValue;
    }
    
    @Override
    public boolean saveObject(Serializable ser, String file)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean result = false;
        try
        {
            // openFileOutput with MODE_PRIVATE creates or truncates the file in the files
            // directory, so getFileItem can read it back by the same name.
            fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Set only after the write and flush succeed. Failures while closing below are ignored
            // and leave a true result unchanged.
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (oos != null)
                    oos.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                if (fos != null)
                    fos.close();
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }
    
    /**
     * 判断缓存数据是否存在
     */
    @SuppressWarnings("unused")
	private boolean isExistDataCache(String cachefile)
    {
        boolean exist = false;
        File data = mContext.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }
    
    @Override
    public void clearAppCache()
    {
        // 清除数据缓存
        clearCacheFolder(mContext.getFilesDir(), System.currentTimeMillis());
        // Each call takes the current time as its cutoff, so every entry last modified before the
        // call qualifies for deletion.
        clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());
    }
    
    @Override
    public long getCacheSize()
    {
        mContext.getFilesDir();
        mContext.getCacheDir();
        return 0;
    }
    
    /**
     * 递归删除目录下修改时间早于指定时间的文件
     * 
     * @param dir 要清理的目录
     * @param timestamp 时间戳（毫秒）
     * @return 删除的文件个数
     */
    public int clearCacheFolder(File dir, long timestamp)
    {
        int deletedFiles = 0;
        // A null or non-directory argument deletes nothing and returns 0.
        if (dir != null && dir.isDirectory())
        {
            try
            {
                // If listFiles returns null, the loop throws inside the try. The exception is
                // printed and the count so far is returned.
                for (File child : dir.listFiles())
                {
                    if (child.isDirectory())
                    {
                        // The subdirectory is emptied first so the delete below can remove the
                        // directory itself, because deleting a non-empty directory fails. Deleted
                        // directories also count toward the total.
                        deletedFiles += clearCacheFolder(child, timestamp);
                    }
                    if (child.lastModified() < timestamp)
                    {
                        // A failed delete is skipped without counting. Example: a folder holding
                        // two old files and one undeletable file returns 2, and the folder stays
                        // because it is not empty.
                        if (child.delete())
                        {
                            deletedFiles++;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
    
}
