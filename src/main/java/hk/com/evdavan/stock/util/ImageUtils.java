/*
 * Picks an app folder on mounted external storage, falling back to the internal files directory,
 * and creates or resets files and directories there. It prepares photos for upload: decode at
 * reduced size, rotate by EXIF orientation, re-compress as JPEG until it is no larger than about
 * 500 KB, then Base64-encode. It also decodes Base64 images, saves bitmaps as JPEG, launches an
 * APK install and deletes files. Most failures are printed or logged and reported through a null
 * or false return instead of an exception.
 */
package hk.com.evdavan.stock.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.core.Logger;

public class ImageUtils {

    /**
     * Builds dir/subDir/fileName but creates nothing under the base directory. getExternalAppDir
     * runs twice, and each call may create the external folder.
     */
    public static String getFilePath(final Context context, String subDir, String fileName) {
        String dir = getExternalAppDir() != null ? getExternalAppDir() : context.getFilesDir().getPath();
        return new File(dir + java.io.File.separator + subDir + java.io.File.separator + fileName).getAbsolutePath();
    }

    /**
     * Returns null for an empty subDir, or when ensureFile cannot produce the entry.
     */
    public static File getDirectory(final Context context, String subDir) {
        if (TextUtils.isEmpty(subDir)) {
            return null;
        }
        String dir = getExternalAppDir() != null ? getExternalAppDir() : context.getFilesDir().getPath();
        File file = ensureFile(dir, subDir);
        return file;
    }

    /**
     * Replaces dir/fileName with a new empty regular file. Any existing entry is deleted first,
     * and a failed delete (for example, a non-empty directory) returns null. Missing parents are
     * created, and a failed mkdirs or createNewFile returning false also gives null. If
     * createNewFile throws IOException, the exception is printed and the File is still returned.
     */
    private static File ensureFile(String dir, String fileName) {
        File file = new File(dir, fileName);

        boolean deleteSuccess = true;
        if (file.exists()) {
            deleteSuccess = file.delete();
        }

        if (!deleteSuccess) {
            return null;
        }

        if (!file.getParentFile().exists()) {
            boolean mkdirSuccess = file.getParentFile().mkdirs();
            if (!mkdirSuccess) {
                return null;
            }
        }

        try {
            boolean newRet = file.createNewFile();
            if (!newRet) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }


    /**
     * Returns null when external storage is not mounted, when the state check throws, or when the
     * folder cannot be created. Otherwise it returns an absolute path ending in a separator, under
     * a fixed folder name on external storage.
     */
    public static String getExternalAppDir() {
        String dir = null;
        try {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return dir;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return dir;
        }
        dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "TigerBrokers" + File.separatorChar;
        dir = ensureDirectory(dir);
        return dir;
    }

    /**
     * Null when no external app directory is available.
     */
    public static String getDiagnosisDir() {
        return getExternalSubDir("Diagnosis");
    }

    /**
     * Returns null when the file cannot be decoded. JPEG quality starts at 100 and drops by 5
     * while the output is above 500 KB. Integer division means only 501 × 1024 bytes or more count
     * as too large, so a 700 KB result is retried at 95, then 90, and so on.
     */
    public static String encodeBitmapBase64(final String path) {
        Bitmap bitmap = decodeSampledBitmap(path);
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = rotateBitmapByExif(path, bitmap);

        String encoded;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        rotated.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 500) {
            options -= 5;
            baos.reset();
            rotated.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        encoded = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        // createBitmap may return the source itself when no rotation applies, so each recycle is
        // guarded by isRecycled.
        if (!rotated.isRecycled()) {
            rotated.recycle();
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Returns null when the Base64 text is malformed (the exception is caught and logged) or when
     * the bytes do not decode as an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
            for (int i = 0; i < buffer.length; ++i) {
                if (buffer[i] < 0) {
                    buffer[i] += 256;
                }
            }

            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("decode base64 failure " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Writes a copy of the bitmap as JPEG at quality 100, overwriting path. A path that cannot be
     * opened is printed and nothing is written. The stream is closed in finally.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        Bitmap outPut = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            outPut.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        int rotateAngle = readExifRotation(path);
        return rotateBitmap(rotateAngle, bitmap);
    }

    /**
     * Only the three pure-rotation orientation tags map to degrees. Mirrored orientations, other
     * values or unreadable EXIF data give 0.
     */
    private static int readExifRotation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * With a 90 or 270 rotation, width and height swap in the result. The true flag turns on
     * filtering while it is transformed.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return result;
    }

    /**
     * The first decode reads only the dimensions. The sample size is the smaller of the rounded
     * ratios against 480×800, so a 1920-wide, 2560-high image gives heightRatio 3 and widthRatio
     * 4, and sample size 3, which the decoder rounds down to 2. The result is an immutable
     * ARGB_8888 copy of a fresh decode, or null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        final int width = 480;
        final int height = 800;
        if (options.outHeight > height || options.outWidth > width) {
            final int heightRatio = Math.round((float) options.outHeight
                    / (float) height);
            final int widthRatio = Math.round((float) options.outWidth
                    / (float) width);
            sampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : BitmapFactory.decodeFile(path, options)
                .copy(Bitmap.Config.ARGB_8888, false);
    }

    public static void installApk(Context context, File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed so the activity can start from a context that is not an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);

    }

    /**
     * Null is ignored, and an IOException from close is printed, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty paths and missing files are ignored. A failed delete is logged only.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                boolean deleteRet = file.delete();
                if (!deleteRet) {
                    Logger.log("delete file failure");
                }
            }
        }
    }

    /**
     * An existing file is deleted and recreated, so it ends up empty. Otherwise missing parents
     * are created first. Returns false when any step fails or throws IOException.
     */
    public static boolean ensureEmptyFile(String path) {
        boolean isSuccess = true;
        File file = new File(path);
        try {
            if (file.exists()) {
                isSuccess = file.delete();
                isSuccess = isSuccess && file.createNewFile();
            } else {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    isSuccess = parent.mkdirs();
                }

                if (isSuccess) {
                    isSuccess = file.createNewFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Appends the name and a separator to the external app directory and creates it. Returns null
     * when external storage is unavailable or mkdirs fails.
     */
    private static String getExternalSubDir(String name) {
        String dir = getExternalAppDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        dir += name + File.separatorChar;

        dir = ensureDirectory(dir);
        return dir;
    }

    /**
     * Returns the input unchanged when the path exists or could be created, and null when mkdirs
     * fails.
     */
    public static String ensureDirectory(String string) {
        File file = new File(string);
        if (!file.exists()) {
            boolean mkdirSuccess = file.mkdirs();
            if (!mkdirSuccess) {
                return null;
            }
        }
        return string;
    }
}
