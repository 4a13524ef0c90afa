/*
 * Computes MD5 digests of a file's bytes or a string's bytes and renders them as 32 lowercase hex
 * characters. md5File and md5Text swallow every exception and return null. md5Strict catches only
 * a missing algorithm.
 */
package hk.com.evdavan.stock.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char hexDigits[] = {
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };
    /**
     * Feeds the digest in 1024-byte chunks, so large files are not loaded whole. Returns null on
     * any failure, such as a missing file.
     */
    public static String md5File(String path) {
        String value = null;
        InputStream inputStream = null;
        System.currentTimeMillis();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            inputStream.close();
            value = toHex(digest.digest());
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * getBytes uses the platform default charset, so non-ASCII text depends on that charset. Null
     * content is caught and gives null.
     */
    public static String md5Text(String content) {
        String value = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());

            value = toHex(digest.digest());
        } catch (Exception e) {

        }
        return value;
    }


    /**
     * Only NoSuchAlgorithmException is caught, so a null data string throws NullPointerException
     * to the caller.
     */
    public static String md5Strict(String data) {
        String value = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(data.getBytes());
            value = toHex(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return value;
    }


    private static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    /**
     * Sized for two hex characters per byte.
     */
    private static String toHexRange(byte[] bytes, int offset, int length) {
        StringBuffer buf = new StringBuffer(length * 2);
        int i = offset;
        int end = offset + length;
        while (i < end) {
            appendHexByte(bytes[i], buf);
            i++;
        }
        return buf.toString();
    }

    /**
     * Masking before the shift avoids sign extension, so byte -1 prints as ff and 0x0a prints as
     * 0a.
     */
    private static void appendHexByte(byte b, StringBuffer buf) {
        int high = (b & 0xf0) >> 4;
        int low = b & 0x0f;
        char highChar = hexDigits[high];
        char lowChar = hexDigits[low];
        buf.append(highChar);
        buf.append(lowChar);
    }
}
