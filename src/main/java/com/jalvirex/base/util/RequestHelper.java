/*
 * Reads servlet request parameters and attributes as typed values, stores attributes, forwards
 * requests and tests for POST. String parameters flow through one path: optional URL decoding with
 * a named charset, then StringHelper.encodeHtml, with the default used only when the parameter is
 * missing. The numeric readers build on that path, except getDouble, which reads the raw
 * parameter. They swallow parse errors into 0, and their default-taking overloads treat 0 as
 * absent.
 */
package com.jalvirex.base.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class RequestHelper {

    public static String getString(HttpServletRequest request, String name) {
        return getString(request, name, "");
    }

    public static String getString(HttpServletRequest request, String name, String defaultValue) {
        return getString(request, name, defaultValue, null);
    }


    public static String getString(HttpServletRequest request, String name, String defaultValue, String encode) {
        String value = request.getParameter(name);
        // An empty parameter skips decoding and encoding and is returned as "" rather than
        // replaced by the default, since only null triggers the default below.
        if (value != null && value.length() > 0) {
            if (encode != null && encode.length() > 0) {
                try {
                    value = URLDecoder.decode(value, encode);
                }
                catch (UnsupportedEncodingException e) {
                    // An unknown charset name is rethrown unchecked, so callers need not declare
                    // UnsupportedEncodingException.
                    throw new RuntimeException(e);
                }
            }

            value =  StringHelper.encodeHtml(value);
        }
        return value != null ? value : defaultValue;
    }


    public static int getInt(HttpServletRequest request, String name) {
        int intValue = 0;
        String value = getString(request, name);
        if (!StringHelper.isEmpty(value)) {
            try {
                // A malformed or out-of-range value leaves intValue at 0; for example "12a" reads
                // as 0.
                intValue = new Integer(value).intValue();
            }
            catch (Exception e) {
            }
        }
        return intValue;
    }

    public static int getInt(HttpServletRequest request, String name, int defaultValue) {
        int value = getInt(request, name);
        // Because 0 stands for both missing and unparseable, a parameter sent as "0" also yields
        // defaultValue: with page=0 and a default of 1, this returns 1.
        return value != 0 ? value : defaultValue;
    }

    public static long getLong(HttpServletRequest request, String name) {
        long longValue = 0L;
        String value = getString(request, name);
        if (!StringHelper.isEmpty(value)) {
            try {
                longValue = new Long(value).longValue();
            }
            catch (Exception e) {
            }
        }
        return longValue;
    }

    public static long getLong(HttpServletRequest request, String name, long defaultValue) {
        long value = getLong(request, name);
        // Same rule as getInt: a value of 0L is replaced by defaultValue.
        return value != 0L ? value : defaultValue;
    }

    public static double getDouble(HttpServletRequest request, String name) {
        double doubleValue = 0.0;
        // Reads the raw parameter, so no URL decoding or HTML encoding is applied before parsing.
        String value = request.getParameter(name);
        if (!StringHelper.isEmpty(value)) {
            try {
                doubleValue = new Double(value).doubleValue();
            }
            catch (Exception e) {
            }
        }
        return doubleValue;
    }

    public static double getDouble(HttpServletRequest request, String name, double defaultValue) {
        double value = getDouble(request, name);
        // 0.0 and -0.0 compare equal here, so both are replaced by defaultValue.
        return value != 0.0 ? value : defaultValue;
    }

    public static String getStrAttribute(HttpServletRequest request, String name) {
        // The cast throws ClassCastException if the attribute holds a non-String object, such as
        // one stored by setIntAttribute.
        String value = (String) request.getAttribute(name);
        return value == null ? "" : value;
    }

    public static Object getAttribute(HttpServletRequest request, String name) {
        Object result = request.getAttribute(name);
        return result == null ? null : result;
    }

    public static String getStrAttribute(HttpServletRequest request, String name, String defaultValue) {
        String value = (String) request.getAttribute(name);
        return value != null ? value : defaultValue;
    }

    public static int getIntAttribute(HttpServletRequest request, String name) {
        int intValue = 0;
        Object attr = request.getAttribute(name);
        String value = attr == null ? "" : String.valueOf(attr);
        if (!StringHelper.isEmpty(value)) {
            try {
                // The attribute may be stored as a String or an Integer; its text form is parsed.
                intValue = new Integer(value).intValue();
            }
            catch (Exception e) {
            }
        }
        return intValue;
    }

    public static int getIntAttribute(HttpServletRequest request, String name, int defaultValue) {
        int value = getIntAttribute(request, name);
        // Zero is treated as absent, as in getInt.
        return value != 0 ? value : defaultValue;
    }

    public static void setIntAttribute(HttpServletRequest request, String name, int value) {
        request.setAttribute(name, new Integer(value));
    }

    public static void setAttribute(HttpServletRequest request,String name, Object value){
        request.setAttribute(name, value);
    }

    public static void setStrAttribute(HttpServletRequest request, String name, String value) {
        request.setAttribute(name, value);
    }

    public static String[] getStringArray(HttpServletRequest request, String name) {
        return request.getParameterValues(name);
    }

    public static int[] getIntArray(HttpServletRequest request, String name) {
        int[] intArray = null;
        String[] args = getStringArray(request, name);
        // Returns null rather than an empty array when the parameter is absent.
        if (args != null && args.length != 0) {
            intArray = new int[args.length];
            for (int i = 0; i < args.length; i++) {
                // Any non-numeric entry throws NumberFormatException out of this method; unlike
                // getInt, errors here are not swallowed.
                intArray[i] = Integer.parseInt(args[i]);
            }
        }
        return intArray;
    }

    public static void dispatchRequest(HttpServletRequest request, HttpServletResponse response, String url) throws IOException, ServletException {
        RequestDispatcher dispatcher = request.getRequestDispatcher(url);
        // Forwarding requires that the response has not yet been committed; otherwise the servlet
        // container throws IllegalStateException.
        dispatcher.forward(request, response);
    }

    public static boolean isPostBack(HttpServletRequest request) {
        return "POST".equalsIgnoreCase(request.getMethod());
    }

    public static void removeAllAttribute(HttpServletRequest request) {
        Enumeration enums = request.getAttributeNames();
        while (enums.hasMoreElements()) {
            String attrbName = (String) enums.nextElement();
            request.removeAttribute(attrbName);
        }
    }

}
