/*
 * Builds the engine configuration by parsing three XML resources, then serves the results from one
 * shared instance. The constructor runs the style, menu and module parsers in turn. getInstance
 * creates the instance on its first call only, so the Context passed first is the one used for all
 * parsing and later Context arguments are ignored. The getters return the held collections
 * themselves, so a change a caller makes is seen by every later caller.
 */
package com.jalvirex.android.app_engine.config;

import android.content.Context;

import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @Description: TODO(配置文件加载类)
 * 
 */
public class Configuration {
	/**单例对象**/
	private static Configuration sInstance;
	/**引擎样式配置**/
	private HashMap<String, String> mEngineStyleConfig;
	/**菜单配置**/
	private List<MenuButtonBean> mMenuDefineConfig;
	/**模块配置**/
	private HashMap<String, ModuleBean> mModuleConfig;
	/**模块与类关系**/
	private HashMap<String, String> mModuleNameClassMap;
	/**资源目录**/
	public static final String RES_DIRECTORY = "xml";

	
	private Configuration(Context context) {
		// 引擎样式配置
		mEngineStyleConfig = (new EngineStyleConfig(context))
				.parseMenuStyleDefine();
		// 菜单定义配置
		mMenuDefineConfig = (new MenuDefineConfig(context)).parseMenuDefine();
		// 模块定义配置
		ModuleDefineConfig moduleDefineConfig = new ModuleDefineConfig(context);
		// parseModuleDefine must run before getModuleNameClassMap, because that map is filled only
		// while modules are parsed; swapping these two lines would store an empty map.
		mModuleConfig = moduleDefineConfig.parseModuleDefine();
		mModuleNameClassMap = moduleDefineConfig.getModuleNameClassMap();
	}

	/**
	 * 
	 * 实例对象
	 * @param context 上下文
	 * @return
	 */
	public static Configuration getInstance(Context context) {
		if(sInstance == null){
			sInstance = new Configuration(context);
		}
		return sInstance;


	}

	/**
	 * 
	 * 获取引擎风格配置
	 * @return
	 */
	public HashMap<String, String> getEngineStyleConfig() {
		return mEngineStyleConfig;
	}

	/**
	 * 
	 * 获取模块配置
	 * @return
	 */
	public HashMap<String, ModuleBean> getModuleConfig() {
		return mModuleConfig;
	}

	/**
	 * 
	 * 获取菜单定义配置
	 * @return
	 */
	public List<MenuButtonBean> getMenuDefineConfig() {
		return mMenuDefineConfig;
	}

	/**
	 * 
	 * 获取模块名称对应类配置
	 * @return
	 */
	public HashMap<String, String> getModuleNameClassMap() {
		return mModuleNameClassMap;
	}

}
