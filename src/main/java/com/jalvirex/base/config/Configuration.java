/*
 * Reads configuration.xml, located through PropHelper.guessPropFile, once when the class
 * initialises, and flattens each category's item name/value attributes into a static map keyed
 * "category.item". Typed getters read that map, turning absent, empty or unparsable values into an
 * empty string, zero, false or the caller's default.
 */
package com.jalvirex.base.config;

import com.jalvirex.base.util.PropHelper;
import com.jalvirex.base.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 客户端基础配置
 */
public class Configuration {

	private static Logger logger = Logger
			.getLogger(Configuration.class);

	/**
	 * Filled only by loadConfig and shared by every getter and by getItems.
	 */
	private static Map items = new HashMap();

	private static String CONFIG_FILE_NAME = "configuration.xml";

	static {
		loadConfig();
	}

	private static void loadConfig() {
		// A missing file leaves the map empty, so every getter returns its empty or default value.
		File file = PropHelper.guessPropFile(
				Configuration.class, CONFIG_FILE_NAME);
		if ((file == null) || (!file.exists()) || (!file.isFile())) {
			return;
		}

		InputStream in = null;
		try {
			in = new FileInputStream(file);
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(in);
			Element root = doc.getRootElement();
			List categoryList = root.elements("category");

			for (int i = 0; i < categoryList.size(); i++) {
				Element category = (Element) categoryList.get(i);
				String categoryName = category.attributeValue("name");
				// Unnamed categories, and unnamed items below, are skipped; an item with no value
				// attribute is stored as null and later read as empty.
				if (StringHelper.isEmpty(categoryName)) {
					continue;
				}

				List itemsList = category.elements("item");
				for (int j = 0; j < itemsList.size(); j++) {
					Element item = (Element) itemsList.get(j);
					String itemName = item.attributeValue("name");
					String itemValue = item.attributeValue("value");
					if (StringHelper.isEmpty(itemName)) {
						continue;
					}
					// A repeated category and item pair overwrites the earlier value.
					items.put(categoryName + "." + itemName, itemValue);
				}
			}
		} catch (Exception ex) {
			// A failure part-way through keeps the entries already put.
			logger.error("", ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					logger.error("", e);
				}
			}
		}
	}

	public static String getString(String key) {
		String value = (String) items.get(key);
		return (value == null) ? "" : value;
	}

	public static String getString(String key, String def) {
		String value = (String) items.get(key);
		// An empty stored value also yields def.
		return ((value == null) || (value.length() <= 0)) ? def : value;
	}

	public static int getInt(String key) {
		// Absent or non-numeric values fail to parse and give 0.
		String strVal = getString(key);
		int value = 0;
		try {
			value = Integer.parseInt(strVal);
		} catch (NumberFormatException ex) {
		}
		return value;
	}

	public static int getInt(String key, int def) {
		String strVal = getString(key);
		// E.g. value "12" gives 12, while "abc" or an absent key gives def.
		int value = def;
		try {
			value = Integer.parseInt(strVal);
		} catch (NumberFormatException ex) {
		}
		return value;
	}

	public static boolean getBoolean(String key) {
		// Boolean.valueOf is true only for "true" ignoring case; absent gives false.
		return Boolean.valueOf(getString(key)).booleanValue();
	}

	public static double getDouble(String key, double def) {
		String strVal = getString(key);
		double value = def;
		try {
			value = Double.parseDouble(strVal);
		} catch (NumberFormatException ex) {
		}
		return value;
	}

	/**
	 * Returns the live static map, so changes through it are seen by every getter.
	 */
	public Map getItems() {
		return items;
	}

}
