/*
 * Reads an XML configuration with a pull parser and files the parameters of each second-level
 * element into ConfigStore. parseConfig tracks element depth: entering depth 2 starts a new list
 * named after the element, each depth-3 element's attributes become a ConfigurationTagBean in that
 * list, and closing the depth-2 element stores the list under its upper-cased name. If setInput
 * fails in the stream constructor, the error is only printed.
 */
package com.jalvirex.adf.tools;

import android.util.Log;
import android.util.Xml;

import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigParse {
	private XmlPullParser xmlParse = null;

	public ConfigParse(InputStream in) {
		this.xmlParse = Xml.newPullParser();
		try {
			xmlParse.setInput(in, "utf-8");
		} catch (XmlPullParserException e) { 
			e.printStackTrace();
		}
	}

	public ConfigParse(XmlPullParser xmlPullParser) {
		this.xmlParse = xmlPullParser;
	} 

	public void parseConfig() {
		try {
			// The first next() moves past START_DOCUMENT, so the loop starts at the root tag,
			// which counts as depth 1.
			xmlParse.next();
			int eventType = xmlParse.getEventType();
			String currentConfigName = null;
			ArrayList<ConfigurationTagBean> currentConfigList = null;
			int currentDepth = 0;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					currentDepth = 0;
					break;

				case XmlPullParser.START_TAG:
					currentDepth++;
					if (currentDepth == 2) {
						currentConfigList = new ArrayList<ConfigurationTagBean>();
						currentConfigName = xmlParse.getName();
					} else if(currentDepth == 3){ 
						ConfigurationTagBean configTagBean = new ConfigurationTagBean();
						String name = xmlParse.getAttributeValue(null, "name");
						String paramValue = xmlParse.getAttributeValue(null,
								"value");
						String route = xmlParse.getAttributeValue(null,"route");
						// 没有name属性时按位置取前两个属性作为名称和值
						if (name == null || name.equals("")) {
							name = xmlParse.getAttributeValue(0);
							paramValue = xmlParse.getAttributeValue(1);
						}
						if (name != null&&!name.equals("")) { 
							configTagBean.setName(name); 
							// The value is split on "|" into an ordered list, and its first entry
							// becomes the priority value; "a|b" gives ["a","b"] with priority "a",
							// and a value without "|" gives a single entry.
							String[] paramValueArr = paramValue.split("\\|");
							ArrayList<String> arrayList = new ArrayList<String>();
							for (int i = 0; i < paramValueArr.length; i++) {
								arrayList.add(paramValueArr[i]);
							}
							if(route!=null&&!route.equals("")){
							configTagBean.setRoute(Boolean.parseBoolean(route));
							}else{
							configTagBean.setRoute(false);
							}
							configTagBean.setValue(arrayList);
							configTagBean.setPriorityValue(arrayList.get(0));
							currentConfigList.add(configTagBean);
						}

					}
					break;
				case XmlPullParser.END_TAG:
					// Depth is checked before the decrement, so only the end tag of a depth-2
					// element stores its list.
					if (currentDepth == 2) {
						ConfigStore.addConfig(currentConfigName.toUpperCase(),
								currentConfigList);
						currentConfigName = null;
					}
					currentDepth--;
					break;
				default:
					break;
				}
				eventType = xmlParse.next();
			}
		} catch (XmlPullParserException e) {
			Log.d("JALVIREX'LOGGER", "XmlPullParserException解析", e);
		} catch (IOException e) {
			Log.d("JALVIREX'LOGGER", "IOException", e);
		}
	}
}
