/*
 * Shows the bottom navigation menu and, above it, a container holding one module view at a time.
 * AppEngine starts it as "main-activity" in its LocalActivityManager, so getParent returns the
 * engine, whose Menu, module views and position map are read during onCreate. Checking a menu
 * radio button swaps the container's child for that module's view, records it as the current
 * module and resumes it. Unchecking a button stops that button's module.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 装载模块Activity的容器，模块的显示位置
 */
public class MainActivity extends Activity implements IModule {

	private Menu mMenu;
	private AppEngine mEngine;
	private CoreApplication mApplication;
	private LinearLayout mLLContainer;

	private HashMap<String, Integer> mModuleViewPositionMap;
	private HashMap<String, IModule> mModuleInstanceMap;

	public static final int VIEW_ID_MENU = 65537; // 1<<16+1
	public static final int VIEW_ID_CONTENT = 65538;
	public static final int VIEW_ID_SPLIT_LINE = 65539;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires being started by AppEngine, whose menu and module maps are read below.
		this.mEngine = (AppEngine) getParent();
		this.mApplication = (CoreApplication) getApplication();
		mMenu = mEngine.getMenu();
		this.mModuleViewPositionMap = mEngine.getModuleViewPositionMap();

		this.mModuleInstanceMap = mApplication.getModuleInstanceMap();

		setContentView(createContentView());

		// Without a menu bar or buttons the content stays as built, with the first module view if
		// any, and no listeners are set.
		if (mMenu.getMenuBar() == null || mMenu.getButtonViews() == null) {
			return;
		}
		
		// Listeners are attached before the first button is checked, so that check runs the
		// listener and makes the first button's module current and resumed.
		setListeners();
		// 默认选中第一个菜单按钮
		mMenu.getMenuBar().check(mMenu.getButtonViews().get(0).getId());
	}

	/**
	 * 创建当前Activity内容视图
	 * 
	 * @return View
	 */
	private View createContentView() {
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(getResources().getColor(
				android.R.color.darker_gray));
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// 添加底部导航菜单
		View menu = mMenu.createMenu();
		if (menu != null) {
			// The id lets the RelativeLayout ABOVE rules below anchor to the menu.
			menu.setId(VIEW_ID_MENU);
		}
		// 创建模块存放位置Container
		mLLContainer = new LinearLayout(this);
		mLLContainer.setId(VIEW_ID_CONTENT);
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		if (menu != null) {
			mainParams.addRule(RelativeLayout.ABOVE, menu.getId());
		}

		List<View> moduleViews = mEngine.getModuleViews();
		if (moduleViews != null && moduleViews.size() > 0) {
			// 设置第一个模块布局view
			mLLContainer.removeAllViews();
			// The first started module shows right away; the listener later replaces it with the
			// view at the checked button's position.
			mLLContainer.addView(moduleViews.get(0));
		}

		// Without a menu, only the module container is added to the layout.
		if (menu != null) {
			// split_line layout params
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					CommonUtil.dip2px(this, 0.5f));
			lineParams.addRule(RelativeLayout.ABOVE, menu.getId());
			// add menu
			RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					CommonUtil.dip2px(this, 50f));
			// The menu is 50 dp tall at the bottom, and the container, anchored ABOVE it, fills
			// the rest.
			menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(menu, menuParams);
			layout.addView(mLLContainer, mainParams);
		} else {
			layout.addView(mLLContainer);
		}
		return layout;
	}

	/**
	 * 添加菜单点击监听器
	 */
	private void setListeners() {
		List<View> views = mMenu.getButtonViews();
		for (View view : views) {
			if (view instanceof RadioButton) {
				((RadioButton) view)
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Each button's tag carries its MenuButtonBean; an untagged
								// button, or a missing position map, is ignored.
								MenuButtonBean menuDefine = (MenuButtonBean) view.getTag();
								if (menuDefine != null
										&& mModuleViewPositionMap != null) {

									// An unchecked button stops its own module, so the module
									// being left is stopped while the newly checked one is
									// resumed.
									if (!isChecked) {
										// 停止模块的生命周期
										ActivityLifeCycle
												.stop((mModuleInstanceMap
														.get(menuDefine.getModule())));
									} else {
										// 初始化视图
										mLLContainer.removeAllViews();
										// 获取该模块View的显示位置
										int viewPosition = mModuleViewPositionMap
												.get(menuDefine.getModule());
										// The container was emptied first because a View can have
										// only one parent; the position from the engine's map
										// indexes its module view list.
										View moduleView = mEngine.getModuleViews()
												.get(viewPosition);
										// 装载视图
										if (moduleView != null) {
											LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
													LinearLayout.LayoutParams.MATCH_PARENT);
											mLLContainer.addView(moduleView, layoutParams);
										}

										// 设置当前模块
										mMenu.setCurrentModule(menuDefine
												.getModule());

										// 调用模块的生命周期方法
										// 改变Application保存的mMainActivity
										IModule module = mModuleInstanceMap
												.get(menuDefine.getModule());
										// Only an Activity module becomes the application's
										// current activity, set before resume as in AppEngine's
										// slide-menu handling.
										if (module instanceof Activity) {
											((CoreApplication) (MainActivity.this
													.getApplication()))
													.setMe((Activity) module);
										}
										ActivityLifeCycle
												.resume(module);
									}
								}
							}
						});
			}
		}
	}

	/**
	 * The IModule callbacks are no-ops, and init always reports success.
	 */
	@Override
	public boolean init(IAppContext appContext) {
		return true;
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public void onMessage(AppMsg msg) {
		
	}

	@Override
	public String onCallMessage(AppMsg msg) {
		return null;
	}

	@Override
	public void onUnload() {
		
	}
}
