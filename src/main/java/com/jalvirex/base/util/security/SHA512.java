/*
 * Computes the SHA-512 digest of a string's bytes and returns it as lowercase hex, keeping only
 * the first 16 of the digest's 64 bytes, so the result is always 32 characters.
 */
package com.jalvirex.base.util.security;

import java.security.MessageDigest;

public class SHA512 {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private String getSHA512(byte[] bytes) {
        String rtnsha512;
        try {
            // 申明使用SHA-512摘要算法
            MessageDigest mdTemp = MessageDigest.getInstance("SHA-512");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            char[] str = new char[32];
            int k = 0;
            // 将密文转换成16进制字符串形式
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // Each byte gives two characters, high nibble then low nibble, so 0xA3 becomes 'a'
                // then '3'; the & 0xf drops the sign bits that a negative byte carries into the
                // shift.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            rtnsha512 = new String(str);
        } catch(Exception e){
            // Any exception, such as a missing SHA-512 provider, makes the result null after the
            // stack trace is printed.
            rtnsha512 = null;
			e.printStackTrace();
        }
        return rtnsha512;
    }

    public String getSHA512ofStr(String s) {
        return getSHA512(s.getBytes());
    }
}
