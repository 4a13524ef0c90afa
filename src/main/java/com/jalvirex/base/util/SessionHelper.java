/*
 * Stores and reads typed attributes on an HttpSession. Each setter does nothing when
 * StringHelper.isEmpty rejects the name. Each typed getter casts the stored object to the wrapper
 * type its matching setter stores, so a value must be read back with the same type it was written
 * with. Missing attributes read as "", 0, 0L, 0.0 or false.
 */
package com.jalvirex.base.util;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

public final class SessionHelper {

    public static void setString(String name, String value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            session.setAttribute(name, value);
        }
    }

    public static void setInt(String name, int value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            session.setAttribute(name, new Integer(value));
        }
    }

    public static void setLong(String name, long value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            session.setAttribute(name, new Long(value));
        }
    }

    public static void setDouble(String name, double value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            session.setAttribute(name, new Double(value));
        }
    }

    public static void setObject(String name, Object value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            session.setAttribute(name, value);
        }
    }

    public static void setBoolean(String name, boolean value, HttpSession session) {
        if (!StringHelper.isEmpty(name)) {
            // The boolean is autoboxed to Boolean, which is the type getBoolean casts to.
            session.setAttribute(name, value);
        }
    }

    public static String getString(String name, HttpSession session) {
        Object value = session.getAttribute(name);
        // Any stored object is accepted here through toString, with surrounding whitespace
        // trimmed, so "  ab " reads as "ab".
        return value == null ? "" : value.toString().trim();
    }

    public static int getInt(String name, HttpSession session) {
        Object value = session.getAttribute(name);
        // An attribute stored by setLong or as a String throws ClassCastException here rather than
        // being converted.
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public static long getLong(String name, HttpSession session) {
        Object value = session.getAttribute(name);
        return value == null ? 0L : ((Long) value).longValue();
    }

    public static double getDouble(String name, HttpSession session) {
        Object value = session.getAttribute(name);
        return value == null ? 0.0 : ((Double) value).doubleValue();
    }

    public static Object getObject(String name, HttpSession session) {
        return session.getAttribute(name);
    }

    public static boolean getBoolean(String name, HttpSession session) {
        Object value = session.getAttribute(name);
        return value == null ? false : ((Boolean) value).booleanValue();
    }

    public static void removeAllAttribute(HttpSession session) {
        Enumeration enums = session.getAttributeNames();
        while (enums.hasMoreElements()) {
            String attrbName = (String) enums.nextElement();
            // Removal goes through HttpSession.removeAttribute, which notifies any
            // HttpSessionBindingListener value that it has been unbound.
            session.removeAttribute(attrbName);
        }
    }

}
