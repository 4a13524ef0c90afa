/*
 * Reads the engine style XML resource into a flat map from setting name to text value. The
 * constructor looks up the resource id once, and parseMenuStyleDefine walks the document with a
 * pull parser, storing the cleaned text of each recognised element under its tag constant. A
 * missing resource or a parse error gives an empty or partial map rather than an exception, so
 * callers must handle absent keys.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @Description: TODO(引擎样式配置)
 * 
 */
public class EngineStyleConfig
{
	/**引擎样式资源名称**/
	private static final String RES_NAME_MENU_STYLE = "engine_style";
	
	/**标签：菜单背景图片id**/
	public static final String TAG_MENU_BACKGROUND = "menu-background";
	/**标签：向左滑动菜单按钮背景**/
	public static final String TAG_BUTTON_BACKGROUND = "button-background";
	/**标签：向左滑动菜单按钮文字颜色**/
	public static final String TAG_BUTTON_TEXT_COLOR = "button-text-color";
	/**标签：启动页图片**/
	public static final String TAG_LAUNCH_IMG = "launch-img";
	/**标签：启动页样式**/
	public static final String TAG_LAUNCH_STYLE = "launch-style";
	/**标签：菜单整体样式**/
	public static final String TAG_MENU_STYLE = "menu-style";
	/**标签：启用横向滑动拦截**/
	public static final String TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT = "enable-horizontal-slide-intercept";
	
	/**标签：菜单顶部线条颜色**/
	public static final String TAG_MENU_TOP_LINE_COLOR = "menu-top-line-color";
	
	
	/**应用上文**/
	private Context mContext;
	/**菜单样式配置文件id**/
	private int mMenuStyleResId;
	
	protected EngineStyleConfig(Context context){
		this.mContext = context;
		// The id is looked up once here and reused by each call to parseMenuStyleDefine.
		mMenuStyleResId = Utilities.getResourceID(mContext, Configuration.RES_DIRECTORY, RES_NAME_MENU_STYLE);
	}
	
	/**
	 * 
	 * 解析菜单样式配置表
	 */
	public HashMap<String, String> parseMenuStyleDefine()
	{
		HashMap<String, String> dataMap = new HashMap<String, String>();
		XmlPullParser xmlParser = null;
		try{
			// If the resource does not exist, the exception is logged and the parser stays null,
			// so the method returns an empty map instead of failing.
			xmlParser = mContext.getResources().getXml(mMenuStyleResId);
		}catch (Resources.NotFoundException e)
		{
			Logger.info(Configuration.class, "菜单样式配置文件不存在");
		}
		
		if (xmlParser != null) {
			try {
				// A pull parser starts on START_DOCUMENT; this first next() moves onto the root
				// element, so the loop begins on a START_TAG.
				xmlParser.next();
				int eventType = xmlParser.getEventType();
				while (XmlPullParser.END_DOCUMENT != eventType) {
					String tagName;
					switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = xmlParser.getName();
						// Tag names match regardless of case, but values are stored under the
						// lower-case constant, so both <Menu-Background> and <menu-background>
						// fill the "menu-background" key; a repeated tag overwrites the earlier
						// value.
						if(tagName.equalsIgnoreCase(TAG_MENU_BACKGROUND)){
							try {
								// nextText reads the element's text and leaves the parser on that
								// element's END_TAG, so the next() at the bottom of the loop steps
								// past it; if the element holds child elements nextText throws,
								// and this catch logs the error without stopping the parse.
								dataMap.put(TAG_MENU_BACKGROUND, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}else if(tagName.equalsIgnoreCase(TAG_BUTTON_BACKGROUND)){
							try {
								dataMap.put(TAG_BUTTON_BACKGROUND, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}else if(tagName.equalsIgnoreCase(TAG_BUTTON_TEXT_COLOR)){
							try {
								dataMap.put(TAG_BUTTON_TEXT_COLOR, clearString(xmlParser.nextText()));
							}  catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}else if(tagName.equalsIgnoreCase(TAG_LAUNCH_IMG)){
							try {
								dataMap.put(TAG_LAUNCH_IMG, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}else if(tagName.equalsIgnoreCase(TAG_LAUNCH_STYLE)){
							try {
								dataMap.put(TAG_LAUNCH_STYLE, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}
						else if(tagName.equalsIgnoreCase(TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT)){
							try {
								dataMap.put(TAG_ENABLE_HORIZONTAL_SLIDE_INTERCEPT, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}else if(tagName.equalsIgnoreCase(TAG_MENU_TOP_LINE_COLOR)){
							try {
								dataMap.put(TAG_MENU_TOP_LINE_COLOR, clearString(xmlParser.nextText()));
							} catch (XmlPullParserException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							} catch (IOException e) {
								if(e != null){
									Logger.info(MenuDefineConfig.class, e.getMessage());
								}
							}
						}
						// Elements whose names match none of the constants, including the root,
						// add nothing to the map.
						break;
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
					}

					// An exception from this advance is not caught inside the loop, so it ends
					// parsing and the entries gathered so far are returned.
					eventType = xmlParser.next();
				}
			} catch (XmlPullParserException e) {
				Logger.info(Configuration.class, "解析菜单按钮配置异常："+e.getMessage());
			} catch (IOException e) {
				Logger.info(Configuration.class, "解析菜单按钮配置异常："+e.getMessage());
			}
		}

		return dataMap;
	}
	
	/**
	 * 
	 * 清空左右空格及回车符
	 * @param value 字符串
	 * @return
	 */
	private String clearString(String value) {
		// Delegates to the shared helper, so this parser and the menu and module parsers clean
		// values the same way.
		return CommonUtil.clearString(value);
	}
}
