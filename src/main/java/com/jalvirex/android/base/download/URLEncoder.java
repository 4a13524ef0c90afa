/*
 * Percent-encodes each path segment of a URL with java.net.URLEncoder and keeps the scheme prefix
 * and the slashes unchanged. Some encodings are then undone so query strings and existing escapes
 * pass through. Empty input is returned as it is.
 */
package com.jalvirex.android.base.download;

import com.jalvirex.android.app_engine.utils.StringUtils;

import java.io.UnsupportedEncodingException;

/**
 * <p>Description: URLEncoder编码</p>
 */
public class URLEncoder {
    /**
     * 编码URL
     * @param url
     * @param enc
     * @return
     */
    public static String encode(String url, String enc) {
        if (!StringUtils.isEmpty(url)) {
            // Everything up to and including the first "//" is kept as it is; with no "//",
            // indexOf gives -1 and only the first character is kept.
            int start = url.indexOf("//") + 2;
            String str = url.substring(0, start);
            url = url.substring(start, url.length());
            String params[] = url.split("/");
            StringBuffer buffer = new StringBuffer();
            buffer.append(str);
            for (int i = 0; i < params.length; i++) {
                try {
                    // Spaces become "%20" and "?", "&", "=" and "%" are restored, so "a b.apk?v=1"
                    // becomes "a%20b.apk?v=1" and "%xx" escapes are not encoded twice.
                    params[i] = java.net.URLEncoder.encode(params[i] , enc).replace("+", "%20")
                            .replace("%3F", "?").replace("%26", "&").replace("%3D", "=").replace("%25", "%");
                    buffer.append(params[i]);
                    if (i < params.length - 1) {
                        buffer.append("/");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            url = buffer.toString();
        }
        return url;
    }
}
