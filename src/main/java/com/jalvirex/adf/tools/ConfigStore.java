/*
 * Holds one static, process-wide cache from upper-cased configuration group names to their
 * parameter lists, which ConfigParse fills through addConfig. Group names are upper-cased on every
 * lookup, so they match regardless of case, while parameter names must match exactly. The typed
 * getters return the priority value of the first parameter with that name, or "", 0, 0.0 or false
 * when nothing matches. initialize must run before readers such as Logger's static block, which
 * reads its settings only once, at class load.
 */
package com.jalvirex.adf.tools;

import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ConfigStore {

	private static HashMap<String, ArrayList<ConfigurationTagBean>> mConfigCache = null;

	static {
		
		mConfigCache = new HashMap<String, ArrayList<ConfigurationTagBean>>();

	}

	public static void addConfig(String name, ArrayList<ConfigurationTagBean> setting) {

		// A group added under a name already present replaces the earlier list.
		mConfigCache.put(name.toUpperCase(), setting);

	}

	public static ArrayList<ConfigurationTagBean> getConfig(String name) {

		return mConfigCache.get(name.toUpperCase());

	}

	public static String getConfigValue(String name, String childName) {
		if(mConfigCache.containsKey(name.toUpperCase())){
			for (ConfigurationTagBean configurationTagBean : mConfigCache.get(name
					.toUpperCase())) {
				if(childName.equals(configurationTagBean.getName())){
					return configurationTagBean.getPriorityValue();
				}
			}
		}
		return "";

	}

	public static int getIntConfigValue(String name, String childName) {

		if (mConfigCache.containsKey(name.toUpperCase())) {
			for (ConfigurationTagBean configTag : mConfigCache.get(name
					.toUpperCase())) {
				if (childName.equals(configTag.getName())) {
					// A value that is not a valid integer makes parseInt throw
					// NumberFormatException to the caller.
					return Integer.parseInt(configTag.getPriorityValue());
				}
			}
		}
		return 0;

	}

	public static double getDoubleConfigValue(String name, String childName) {

		if (mConfigCache.containsKey(name.toUpperCase())) {
			for (ConfigurationTagBean configTag : mConfigCache.get(name
					.toUpperCase())) {
				if (childName.equals(configTag.getName())) {
					return Double.parseDouble(configTag.getPriorityValue());
				}
			}
		}
		return 0;

	}

	public static boolean getBooleanConfigValue(String name, String childName) {

		if (mConfigCache.containsKey(name.toUpperCase())) {
			for (ConfigurationTagBean configTag : mConfigCache.get(name
					.toUpperCase())) {
				if (childName.equals(configTag.getName())) {
					return Boolean.parseBoolean(configTag.getPriorityValue());
				}
			}
		}
		return false;

	}
	public static void initialize(XmlPullParser xmlPullParser){
		new ConfigParse(xmlPullParser).parseConfig();
	}
	public static void initialize(InputStream in){
		new ConfigParse(in).parseConfig();
	}
}
