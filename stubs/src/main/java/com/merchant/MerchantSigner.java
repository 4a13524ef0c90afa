// Stand-in for com.merchant.MerchantSigner (merchant request signing, not served from Maven
// Central): only the members this app calls. The video queue stub server checks the same rule.
package com.merchant;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MerchantSigner {
    /** The merchant key both sides share. */
    private static final String KEY = "merchant-stand-in-key";

    /** "k1=v1&k2=v2" in key order; null values are left out. */
    public static String toQueryString(Map<String, String> map) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() != null) {
                query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return query.toString();
    }

    /** URL-encodes the text (UTF-8), then Base64 without line breaks. */
    public static String urlEncodeBase64(String text) {
        try {
            return Base64.encodeToString(URLEncoder.encode(text, "UTF-8").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex MD5 of toQueryString(map) + "&key=" + the merchant key. */
    public static String signMap(Map<String, String> map) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((toQueryString(map) + "&key=" + KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
