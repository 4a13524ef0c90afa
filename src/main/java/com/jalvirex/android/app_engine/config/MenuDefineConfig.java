/*
 * Turns the menu definition XML resource into a list of MenuButtonBean objects, one per button
 * element. parseMenuDefine keeps a current button: a button start tag creates it, recognised child
 * tags fill its fields, and the matching end tag appends it to the list and clears it. The list
 * keeps document order and is not sorted here, though MenuButtonBean compares by position. A
 * missing resource gives an empty list, and a parse error gives the buttons completed before it.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @Description: TODO(菜单定义配置)
 * 
 */
public class MenuDefineConfig{
	/**菜单定义文件名称**/
	private static final String RES_NAME_MENU_DEFINE = "engine_menu_define";
	
	/**标签：按钮**/
	public static final String TAG_BUTTON = "button";
	/**标签：位置**/
	public static final String TAG_POSITION = "position";
	/**标签：按钮类型**/
	public static final String TAG_BUTTON_TYPE = "button-type";
	/**标签：图标资源选择器名称**/
	public static final String TAG_ICON_RES_NAME = "icon-res-name";
	/**标签：模块**/
	public static final String TAG_MODULE = "module";
	/**标签：文本**/
	public static final String TAG_TEXT = "text";
	/**标签：可视**/
	public static final String TAG_VISIBILITY = "visibility";
	
	/**应用上文**/
	private Context mContext;
	/**菜单文件id**/
	private int mMenuDefineResId;

	protected MenuDefineConfig(Context context) {
		this.mContext = context;
		mMenuDefineResId = Utilities.getResourceID(mContext, Configuration.RES_DIRECTORY, RES_NAME_MENU_DEFINE);
	}

	/**
	 * 
	 * 解析菜单按钮
	 */
	public List<MenuButtonBean> parseMenuDefine()
	{
		List<MenuButtonBean> dataList = new ArrayList<MenuButtonBean>();
		XmlPullParser xmlParser = null;
		try{
			xmlParser = mContext.getResources().getXml(mMenuDefineResId);
		}catch (Resources.NotFoundException e)
		{
			// The failure is logged and the parser stays null, so an empty list is returned.
			Logger.info(MenuDefineConfig.class, "菜单按钮配置文件不存在");
		}
		
		if (xmlParser != null) {
			try {
				// Steps off START_DOCUMENT onto the root element before the loop reads event
				// types.
				xmlParser.next();
				int eventType = xmlParser.getEventType();
				MenuButtonBean button = null;
				while (XmlPullParser.END_DOCUMENT != eventType) {
					String tagName;
					switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = xmlParser.getName();
						if(tagName.equalsIgnoreCase(TAG_BUTTON)){
							// A new button start tag replaces any unfinished button, so a nested
							// or unclosed <button> drops the fields read into the outer one.
							button = new MenuButtonBean();
						}else if(button != null){
							if(tagName.equalsIgnoreCase(TAG_POSITION)){
								try {
									// Short.valueOf parses the cleaned text, so "3" sets position
									// 3; text like "abc" or "40000" (beyond 32767) throws
									// NumberFormatException, which is logged and leaves the
									// position as it was, 0 unless set earlier in this button.
									button.setPosition(Short.valueOf(clearString(xmlParser.nextText())));
								} catch (NumberFormatException e) {
									Logger.info(MenuDefineConfig.class, "位置格式错误，应该为short类型");
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_BUTTON_TYPE)){
								try {
									// Parsed the same way as position; a bad value leaves the type
									// as it was, 1 by default.
									button.setButtonType(Short.valueOf(clearString(xmlParser.nextText())));
								} catch (NumberFormatException e) {
									Logger.info(MenuDefineConfig.class, "位置格式错误，应该为short类型");
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_ICON_RES_NAME)){
								try {
									button.setIconSelectorResName(clearString(xmlParser.nextText()));
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_MODULE)){
								try {
									button.setModule(clearString(xmlParser.nextText()));
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_TEXT)){
								try {
									button.setText(clearString(xmlParser.nextText()));
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_VISIBILITY)){
								try {
									// Only NumberFormatException and IOException are caught here,
									// so an XmlPullParserException from nextText reaches the outer
									// handler and ends the whole parse; a bad number leaves
									// visibility as it was, 0 by default.
									button.setVisibility(Short.valueOf(clearString(xmlParser.nextText())));
								} catch (NumberFormatException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}
						}

						break;
					case XmlPullParser.END_TAG:
						tagName = xmlParser.getName();
						// Recognised child elements have their end tags consumed by nextText, so
						// only button closes and unrecognised elements arrive here; the null check
						// skips a close that has no open button.
						if ((tagName.equalsIgnoreCase(TAG_BUTTON)) && (button != null)) {

							dataList.add(button);
							// Clearing the current button stops later child tags from editing a
							// button already in the list.
							button = null;
						}						
						break;
					case XmlPullParser.TEXT:
						break;
					default:
						break;
					}

					eventType = xmlParser.next();
				}
			} catch (XmlPullParserException e) {
				Logger.info(Configuration.class, "解析菜单按钮配置异常："+e.getMessage());
			} catch (IOException e) {
				Logger.info(Configuration.class, "解析菜单按钮配置异常："+e.getMessage());
			}
		}

		return dataList;
	}
	
	/**
	 * 
	 * 清除左右空格及回车
	 * @param value 字符串
	 * @return
	 */
	private String clearString(String value){
		return CommonUtil.clearString(value);
	}
}
