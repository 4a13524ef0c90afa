/*
 * Builds a horizontal RadioGroup menu bar from the button views that MenuButton creates, and both
 * read style settings from the shared Configuration. createMenu must run before
 * setButtonCheckedByModule, because it fills the module-to-id map and the RadioGroup that method
 * relies on. Each button's tag holds its MenuButtonBean, and the bean's module name keys the id
 * map. The current module starts as the first button's module and is then changed by
 * setButtonCheckedByModule or setCurrentModule.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.config.Configuration;

import java.util.HashMap;
import java.util.List;

/**
 * 基于@{@link RadioGroup}的菜单生成器<br>
 * @说明 这个菜单生成包含了菜单的样式，也就是菜单中按钮的样式，
 * 最终生成的菜单控件为@{@link RadioGroup}，按钮样式为@MenuButton.java
 */
public class Menu {

	// 需要创建的Menu的上下文
	private Context mContext;

	// 根据配置文件生成的按钮视图
	private List<View> mButtonViews;

	// 菜单按钮生成器
	private MenuButton mMenuButton;

	// 配置文件中菜单的样式定义
	private HashMap<String, String> mMenuConfig;

	// 菜单中对应模块的按钮ID，键为模块名称，值为菜单按钮的ID
	private HashMap<String, Integer> mModuleViewIdMap;

	// 生成好的菜单
	private RadioGroup mMenuBar;

	// 当前显示的模块
	private String mCurrentModule = "";

	/**
	 * 构造方法
	 * 
	 * @param context 上下文
	 */
	public Menu(Context context) {
		mContext = context;
		init();
	}

	// 从配置文件读取配置
	private void init() {
		Configuration configuration = Configuration.getInstance(mContext);
		mMenuConfig = configuration.getEngineStyleConfig();
		mMenuButton = new MenuButton(mContext);
	}

	/**
	 * 创建菜单，如果配置文件中没有菜单则不产生菜单
	 * 
	 * @return 创建好的菜单，如果不需要创建菜单则返回null
	 */
	public RadioGroup createMenu() {
		// createButtons returns null when there are no button definitions; in that case this
		// method returns null and leaves the bar and id map unset.
		mButtonViews = mMenuButton.createButtons();
		if (mButtonViews != null && mButtonViews.size() >= 1) {
			mModuleViewIdMap = new HashMap<String, Integer>();
			// Used when the lookup throws, for example when "menu-background" is absent from the
			// style config.
			int menuBackgroundRId = android.R.color.black;
			try {
				menuBackgroundRId = Utilities.getResourceID(mContext, "drawable", mMenuConfig.get("menu-background"));
			} catch (Exception e) {
			}
			mMenuBar = new RadioGroup(mContext);
			mMenuBar.setBackgroundResource(menuBackgroundRId);
			mMenuBar.setOrientation(RadioGroup.HORIZONTAL);
			MenuButtonBean buttonBean = null;
			for (View view : mButtonViews) {
				mMenuBar.addView(view);
				// MenuButton tags every view it returns with its bean. A view without a tag is
				// still added to the bar but gets no map entry. If two beans share a module name,
				// the later view's id replaces the earlier one.
				buttonBean = (MenuButtonBean) view.getTag();
				if (buttonBean != null) {
					mModuleViewIdMap.put(buttonBean.getModule(), view.getId());
				}
			}
			// Uses the first view in sorted order, hidden or not, as the initial current module.
			mCurrentModule = ((MenuButtonBean) mButtonViews.get(0).getTag()).getModule();
			return mMenuBar;
		}
		return null;
	}

	/**
	 * 根据传入的模块名称选中菜单上对应的按钮
	 * 
	 * @param module 模块名称
	 */
	public void setButtonCheckedByModule(String module) {
		if (!Utilities.isEmptyAsString(module) && mModuleViewIdMap.containsKey(module)) {
			int id = mModuleViewIdMap.get(module);
			// Ids from MenuButton count up from 100000, so any button it built passes this check.
			if (id > 0) {
				mCurrentModule = module;
				mMenuBar.check(id);
			}
		}
	}

	/**
	 * 设置当前模块
	 * 
	 * @param module 模块名称
	 */
	public void setCurrentModule(String module) {
		mCurrentModule = module;
	}

	/**
	 * 获得当前模块
	 * 
	 * @return 当前模块名称
	 */
	public String getCurrentModule() {
		return mCurrentModule;
	}

	/**
	 * 获得菜单栏对象
	 * 
	 * @return 生成的{@link RadioGroup}
	 */
	public RadioGroup getMenuBar() {
		return mMenuBar;
	}

	/**
	 * 获得菜单中创建的按钮视图
	 * @return 按钮列表
	 */
	public List<View> getButtonViews() {
		return mButtonViews;
	}

	/**
	 * 获得菜单中创建的@{@link MenuButton}的ID
	 * @return 以菜单的模块名为key，@{@link MenuButton}的ID为值的集合
	 */
	public HashMap<String, Integer> getModuleViewIdMap() {
		return mModuleViewIdMap;
	}
}
