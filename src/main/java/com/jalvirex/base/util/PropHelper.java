/*
 * Looks up a file by name for a given class and returns the first candidate that exists as a
 * regular file. It tries the class loader's resource root, then the resource path under the
 * class's package, then the JVM working directory, and last each class path entry. It returns null
 * when nothing matches or when any exception is thrown. main only prints the class path.
 */
package com.jalvirex.base.util;

import java.io.File;
import java.net.URL;

public class PropHelper
{
    public PropHelper()
    {
    }

    public static File guessPropFile(Class c, String fileNm)
    {
        File rtnFile = null;
        try
        {
            // 首先从classLoader的getResource方法查找
            ClassLoader loader = c.getClassLoader();
            // The loader resolves fileNm from the class path root, not relative to the package; a
            // URL path that keeps escapes such as %20, or points inside a jar, fails the exists
            // check and the search goes on.
            URL url = loader.getResource(fileNm);
            if (url != null)
            {
                rtnFile = new File(url.getPath());
                if (rtnFile != null && rtnFile.exists() && rtnFile.isFile())
                {
                    return rtnFile;
                }
            }

            // 在根据class的包信息进行查找
            Package pkg = c.getPackage();
            if (pkg != null)
            {
                String pkgNm = pkg.getName();
                String fullPath = "";

                // Turns dots into slashes, e.g. "com.jalvirex.base" gives "com/jalvirex/base/".
                if (pkgNm.indexOf(".") < 0)
                {
                    // A package name without dots, e.g. "util", simply becomes "util/".
                    fullPath = pkgNm + "/";
                }
                else
                {
                    int start = 0;
                    int len = 0;
                    int pos = pkgNm.indexOf(".");
                    while (pos != -1)
                    {
                        len = pos;
                        fullPath += pkgNm.substring(start, len) + "/";
                        start = pos + 1;
                        pos = pkgNm.indexOf(".", start);
                    }
                    fullPath += pkgNm.substring(start) + "/";
                }

                // 包结构
                url = loader.getResource(fullPath + fileNm);
                if (url != null)
                {
                    rtnFile = new File(url.getPath());
                    if (rtnFile != null && rtnFile.exists() && rtnFile.isFile())
                    {
                        return rtnFile;
                    }
                }
            }

            // 从当前执行JVM的路径查找
            String curPath = System.getProperty("user.dir");
            // user.dir is the directory the JVM was started from, so fileNm is resolved against
            // it.
            rtnFile = new File(curPath, fileNm);
            if (rtnFile != null && rtnFile.exists() && rtnFile.isFile())
            {
                return rtnFile;
            }

            // 从classLoader提供的classPath路径查找
            String classPath = System.getProperty("java.class.path");
            // Entries are split on the platform path separator, ':' on Unix and ';' on Windows;
            // the first entry holding the file wins, and if none does rtnFile stays null.
            String[] classPathStrs = classPath.split(System.getProperty("path.separator"));
            rtnFile = null;
            for (int i = 0; i < classPathStrs.length; ++i)
            {
                File f1 = new File(classPathStrs[i], fileNm);
                if (f1 != null && f1.exists() && f1.isFile())
                {
                    rtnFile = f1;
                    break;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            rtnFile = null;
        }
        return rtnFile;

    }

    /**
     * Prints the class path that the last step of guessPropFile walks.
     */
    public static void main(String[] args)
    {
        System.out.println(System.getProperty("java.class.path"));
    }

}
