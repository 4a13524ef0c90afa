/*
 * Reads a value from a raw Map by key and turns it into a String, int, long, float, double or
 * boolean. Each getter checks in the same order: reject a null or empty key, check containsKey,
 * fetch, then return a fixed default ("", 0 or false) if the value is null. Otherwise a value
 * already of the target boxed type is unboxed directly, and any other value is converted from its
 * toString(). The numeric getters also fall back to 0 when that parse throws.
 */
package com.jalvirex.base.util;

import java.util.Map;

/**
 * @describtion: the helper use to convert map to formate and complex type
 * 
 */
public class MapHelper {
   
    public MapHelper() {
    }
    
    public static String getString(Map map, String key)
    {
    	String retValue="";
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		// Any non-null value is accepted and its toString() returned, so an Integer 5 gives "5"
		// and a Boolean gives "true" or "false".
		retValue = obj.toString();
    	return retValue;
    }
	
	public static int getInt(Map map, String key)
    {
    	int retValue=0;
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		// A value of another boxed type is not cast but parsed from its text: a Long 7 gives "7"
		// and so 7, while a Double 7.5 gives "7.5", which parseInt rejects, so the result stays 0.
		if (obj instanceof Integer) {
		    retValue = ((Integer) obj).intValue();
		} else {
		    try {
				retValue = Integer.parseInt(obj.toString());
		    } catch (Exception ex) {
		    }
		}
    	return retValue;
    }
    
    public static long getLong(Map map, String key)
    {
    	long retValue=0;
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		// An Integer 3 is not a Long, so it goes through parseLong("3") and still yields 3L.
		if (obj instanceof Long) {
		    retValue = ((Long) obj).longValue();
		} else {
		    try {
				retValue = Long.parseLong(obj.toString());
		    } catch (Exception ex) {
		    }
		}
    	return retValue;
    }
    
    public static float getFloat(Map map, String key)
    {
    	float retValue=0;
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		if (obj instanceof Float) {
		    retValue = ((Float) obj).floatValue();
		} else {
		    try {
				// Text such as "1.5" parses to 1.5f; text that is not a number, e.g. "abc", throws
				// and leaves the default 0.
				retValue = Float.parseFloat(obj.toString());
		    } catch (Exception ex) {
		    }
		}
    	return retValue;
    }
    
    public static double getDouble(Map map, String key)
    {
    	double retValue=0;
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		if (obj instanceof Double) {
		    retValue = ((Double) obj).doubleValue();
		} else {
		    try {
				retValue = Double.parseDouble(obj.toString());
		    } catch (Exception ex) {
		    }
		}
    	return retValue;
    }

    public static boolean getBoolean(Map map, String key)
    {
    	boolean retValue=false;
    	Object obj =null;

		if (key == null || key.equals(""))
		    return retValue;
		if (!map.containsKey(key)) {// 如果参数列表里没有该参数，就是默认值
		    return retValue;
		}
		obj = map.get(key);
		if (obj == null) {
		    return retValue;
		}
		if (obj instanceof Boolean) {
		    retValue = ((Boolean) obj).booleanValue();
		} else {
		    // Boolean.valueOf yields true only for the text "true" in any letter case; anything
		    // else, such as "1" or "yes", gives false without an exception.
		    retValue = Boolean.valueOf(obj.toString()).booleanValue();
		}
    	return retValue;
    }
}
