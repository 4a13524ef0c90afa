/*
 * File helpers: copy an asset or a file to a path, unzip an archive into a directory, delete a
 * path recursively, and take the last part of a URL or path.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static void copyAssetFile(Context context, String assetName, String destPath) throws IOException {
        copyStream(context.getAssets().open(assetName), destPath);
    }

    public static void copyFile(String sourcePath, String destPath) throws IOException {
        copyStream(new FileInputStream(sourcePath), destPath);
    }

    /**
     * Copies in 8 KB blocks until read returns -1, then closes both streams in finally.
     */
    private static void copyStream(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        // Missing parent directories are created first. A bare file name has no parent, so this
        // step is skipped.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 解压zip文件到目录
     */
    public static void unzipFile(File zipFile, String destDir) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                // Both paths are made canonical, so "../" parts and links are resolved before the
                // check.
                String dirPath = new File(destDir).getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // An entry must resolve to the target directory itself or somewhere inside it. For
                // example, "../x" inside "/d" resolves to "/x" and stops the whole unzip with an
                // IOException.
                if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // A file entry can come before any entry for its directory, so its parent
                    // directories are created here.
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        // Reading from the ZipInputStream stops at the end of the current entry,
                        // not at the end of the archive.
                        while ((len = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * 删除文件或目录(含目录下所有内容)
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A directory's contents are deleted depth-first first, because File.delete fails on a
        // directory that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getAbsolutePath());
                }
            }
        }
        // Returns only whether this top-level path was deleted; failures on children are not
        // reported.
        return file.delete();
    }

    /**
     * 取url或路径中最后一个"/"之后的文件名
     */
    public static String getFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // With no "/", lastIndexOf gives -1, so the whole string is returned. A trailing "/" gives
        // an empty string.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
