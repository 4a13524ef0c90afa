/*
 * Static helpers that take a file name or extension from a URL or path, or test whether a file
 * exists. An empty input gives null, or false for the existence test.
 */
package com.jalvirex.android.base.download.util;

import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.File;
import java.util.UUID;

/**
 *工具类接口类,实现常用功能的封装，提供公共服务
 */
public class FileUtil
{


    // 根据url获取文件名
    public static String getFileNameByUrl(String url)
    {
        String name = null;
        if (StringUtils.isEmpty(url))
        {
            name = null;
        }
        else
        {


            int queryIndex = url.lastIndexOf('?');
            int fileNameIndex = url.lastIndexOf("/");
            // If the last "/" comes after "?", the slash is inside the query, so a random UUID is
            // used as the name instead.
            if ((queryIndex > 0 && fileNameIndex >= queryIndex))
                name = UUID.randomUUID().toString();
            else
            {
                name = url.substring(fileNameIndex + 1, queryIndex < 0 ? url.length() : queryIndex);
            }

        }
        return name;
    }


    // 根据path获取文件后缀名
    public static String getFileExtendName(String path)
    {
        String extendName = null;
        if (StringUtils.isEmpty(path))
        {
            extendName = null;
        }
        else
        {
            // Searches for the last dot anywhere in the path, so "a.tar.gz" gives "gz" and a path
            // without a dot gives "unknown".
            int fileNameIndex = path.lastIndexOf('.');
            if (fileNameIndex < 0)
                extendName = "unknown";
            else
            {
                extendName = path.substring(fileNameIndex + 1);
            }
        }

        return extendName;
    }

    public static boolean isFileExists(String path)
    {
        boolean isFileExists = false;
        // Empty paths return false without touching the file system.
        if (StringUtils.isEmpty(path))
        {
            isFileExists = false;
        }
        else
            isFileExists = (new File(path)).exists();
        return isFileExists;
    }


}
