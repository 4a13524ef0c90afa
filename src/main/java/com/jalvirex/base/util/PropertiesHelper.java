/*
 * Static helpers that read a java.util.Properties set from a file path or a stream, pull typed
 * values out of it by key, copy it into a Map, and write it back to a file. Load failures are
 * logged and turned into a null result rather than an exception. Callers must therefore null-check
 * before handing the result to the getters, which all call getProperty on their Properties
 * argument. Typed getters fall back to a default only when the key is absent; a present but
 * malformed number still throws.
 */
package com.jalvirex.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public final class PropertiesHelper {
    private static Logger logger = Logger.getLogger(PropertiesHelper.class);

    public static Properties loadProperties(String filePath) {
        Properties p;
        try {
            p = new Properties();
            // The stream opened here is closed by this method once loading ends.
            FileInputStream fis = new FileInputStream(new File(filePath));
            try {
                p.load(fis);
            } finally {
                fis.close();
            }
        }catch (Exception e) {
            logger.error("", e);
            p = null;
        }
        return p;
    }

    /**
     * Unlike the path overload, this leaves the stream open; the caller that supplied it keeps
     * ownership and must close it.
     */
    public static Properties loadProperties(InputStream fis) {
        Properties p;
        try {
            p = new Properties();
            p.load(fis);
        }catch (Exception e) {
            logger.error("", e);
            p = null;
        }
        return p;
    }

    public static boolean getBoolean(String key, Properties p){
        String value = p.getProperty(key);
        // Boolean.valueOf is true only for the text "true" in any letter case, so a missing key
        // (null) and a value like "yes" both give false.
        return Boolean.valueOf(value);
    }

    public static boolean getBoolean(String key, Properties p, boolean defaultValue){
        String value = p.getProperty(key);
        if(value != null){
            return Boolean.valueOf(value);
        }else{
            return defaultValue;
        }
    }

    public static int getInt(String key, Properties p) {
        return getInt(key, p, 0);
    }

    public static int getInt(String key, Properties p, int defaultValue) {
        String value = p.getProperty(key);
        if(value != null){
            // A present value that is not a decimal int, for example "8k", throws
            // NumberFormatException; the default covers only an absent key.
            return Integer.parseInt(value);
        } else {
            return defaultValue;
        }
    }

    public static long getLong(String key, Properties p) {
        return getLong(key, p, 0L);
    }

    public static long getLong(String key, Properties p, long defaultValue) {
        String value = p.getProperty(key);
        if(value != null){
            return Long.parseLong(value);
        } else {
            return defaultValue;
        }
    }

    public static String getString(String key, Properties p) {
        return getString(key, p, "");
    }

    public static String getString(String key, Properties p, String defaultValue) {
        String value = p.getProperty(key);
        if(value != null){
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns null for a missing key, which lets callers tell an absent entry from a stored 0,
     * something getInt cannot do.
     */
    public static Integer getInteger(String key, Properties p){
        String value = p.getProperty(key);
        if(value == null){
            return null;
        }else{
            return Integer.valueOf(value);
        }
    }

    public static Map toMap(Properties p){
        Map map = new HashMap();
        Enumeration elements = p.keys();
        while(elements.hasMoreElements()){
            // Only keys stored directly are enumerated, not those in a defaults table; a
            // non-String key fails this cast with ClassCastException.
            String element = (String)elements.nextElement();
            String value = p.getProperty(element);
            map.put(element, value);
        }
        return map;
    }

    public static void savePropertiesFile(Properties properties,String propFilePath) {
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(propFilePath);
            properties.store(fos, null);
        }catch (Exception e) {
            // Failures are printed rather than thrown, so the caller gets no signal that the file
            // was not written.
            e.printStackTrace();
        }finally{
            if(fos != null){
                try {
                    fos.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
