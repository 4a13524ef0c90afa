/*
 * Parses the module definition XML resource into a map from module id to ModuleBean and at the
 * same time fills a second map from each module's class value to its id. The constructor creates
 * that second map, parseModuleDefine fills it as each module element closes, and
 * getModuleNameClassMap returns it, so it holds data only after a parse. Parsing follows the same
 * current-object pattern as the menu parser, with recognised child tags setting fields on the open
 * module.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;
import android.content.res.Resources;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @Description: TODO(模块定义配置)
 * 
 */
public class ModuleDefineConfig
{
    /**模块配置文件名称**/
	private static final String RES_NAME_MODULE_CONFIG = "engine_module_define";
	
	/**标签：模块**/
	public static final String TAG_MODULE = "module";
	/**标签：主界面**/
	public static final String MODULE_MAIN = "main-activity";
	/**菜单界面**/
	public static final String MODULE_LEFT_MENU = "left-menu";
	/**右侧菜单界面**/
	public static final String MODULE_RIGHT_MENU = "right-menu";
	/**类型**/
	public static final String TAG_TYPE = "type";
	/**标签：标识**/
	public static final String TAG_ID = "id";
	/**标签：类**/
	public static final String TAG_CLASS = "class";
	/**标签：种类**/
	public static final String TAG_CATEGORY = "category";
	
	/**应用上文**/
	private Context mContext;
	/**模块配置文件id**/
	private int mModuleConfigResId;
	/**映射表**/
	private HashMap<String, String> mModuleNameClassMap;
	
	protected ModuleDefineConfig(Context context){
		this.mContext = context;
		// The map belongs to the instance, so a second call to parseModuleDefine adds to it rather
		// than starting fresh.
		this.mModuleNameClassMap = new HashMap<String, String>();
		mModuleConfigResId = Utilities.getResourceID(mContext, Configuration.RES_DIRECTORY, RES_NAME_MODULE_CONFIG);
	}
	
	/**
	 * 
	 * 解析模块
	 */
	public HashMap<String, ModuleBean> parseModuleDefine()
	{
		HashMap<String, ModuleBean> dataMap = new HashMap<String, ModuleBean>();
		XmlPullParser xmlParser = null;
		try{
			xmlParser = mContext.getResources().getXml(mModuleConfigResId);
		}catch (Resources.NotFoundException e)
		{
			// The failure is logged and the parser stays null, so the module map comes back empty
			// and the class map stays empty.
			Logger.info(Configuration.class, "菜单按钮配置文件不存在");
		}
		
		if (xmlParser != null) {
			try {
				xmlParser.next();
				int eventType = xmlParser.getEventType();
				ModuleBean module = null;
				while (XmlPullParser.END_DOCUMENT != eventType) {
					String tagName;
					switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = xmlParser.getName();
						// A new module start tag replaces any unfinished module; child tags
						// outside a module are ignored because module is null there.
						if(tagName.equalsIgnoreCase(TAG_MODULE)){
							module = new ModuleBean();
						}else if(module != null){
							if(tagName.equalsIgnoreCase(TAG_ID)){
								try {
									module.setId(clearString(xmlParser.nextText()));
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_TYPE)){
								try {
									// Short.valueOf parses the cleaned text, so "2" sets type 2;
									// non-numeric or out-of-range text is logged and the type is
									// left unchanged.
									module.setType(Short.valueOf(clearString(xmlParser.nextText())));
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
							}else if(tagName.equalsIgnoreCase(TAG_CLASS)){
								try {
									module.setCls(clearString(xmlParser.nextText()));
								} catch (XmlPullParserException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								} catch (IOException e) {
									if(e != null){
										Logger.info(MenuDefineConfig.class, e.getMessage());
									}
								}
							}else if(tagName.equalsIgnoreCase(TAG_CATEGORY)){
								try {
								    // Category is parsed the same way as type, with the same
								    // handling of a bad number.
								    module.setCategory(Short.valueOf(clearString(xmlParser.nextText())));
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
							}
						}

						break;
					case XmlPullParser.END_TAG:
						tagName = xmlParser.getName();
						if ((tagName.equalsIgnoreCase(TAG_MODULE)) && (module != null)) {
							// Keyed by id, so two modules with the same id leave only the later
							// one in this map; the class map is keyed the other way, from class to
							// id, so two modules sharing a class keep only the later id.
							dataMap.put(module.getId(), module);
							//将模块的类存储
							mModuleNameClassMap.put(module.getCls(), module.getId());
							// Clearing the current module stops later child tags from changing a
							// module already stored.
							module = null;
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
				// An error while advancing ends the parse; modules closed before it remain in both
				// maps.
				Logger.info(Configuration.class, "解析模块定义配置异常："+e.getMessage());
			} catch (IOException e) {
				Logger.info(Configuration.class, "解析模块定义配置异常："+e.getMessage());
			}
		}

		return dataMap;
	}
	
	/**
	 * 
	 * 获取模块与类对应关系
	 * @return
	 */
	public HashMap<String, String> getModuleNameClassMap(){
		// Returns the instance's own map, which is empty until parseModuleDefine has run.
		return this.mModuleNameClassMap;
	}

	/**
	 * 
	 * 清除空格与回车
	 * @param value
	 * @return
	 */
	private String clearString(String value){
		return CommonUtil.clearString(value);
	}
}
