/*
 * Turns the menu definitions from Configuration into one view per definition: type 1 becomes a
 * text RadioButton with an icon above the text, and type 2 becomes an icon-only ImageView.
 * Definitions are sorted once at construction, so that order sets both the view order and the ids,
 * which count up from 100000. Shared style keys supply the button background and text color, and
 * platform colors are used when a lookup throws. A definition that fails while building is logged
 * and left out, and the other buttons are still built.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 基于@{@link RadioButton}的菜单按钮生成器
 * @说明 初始化时从配置文件读取按钮列表，然后开发者可以调用@{@link #createButtons()}方法创建菜单中按钮控件
 */
public class MenuButton {

	// 配置文件中菜单上按钮的配置
	private List<MenuButtonBean> mButtonConfigs;
	// 配置文件中菜单的配置
	private HashMap<String, String> mMenuConfig;

	// 需要生成菜单的上下文
	private Context mContext;

	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 */
	public MenuButton(Context context) {
		mContext = context;
		init();
	}

	// 从配置文件加载菜单配置
	private void init() {
		Configuration configuration = Configuration.getInstance(mContext);
		mMenuConfig = configuration.getEngineStyleConfig();
		mButtonConfigs = configuration.getMenuDefineConfig();
		// Sorts with MenuButtonBean's own ordering, which fixes the left-to-right order of the
		// buttons in the bar.
		Collections.sort(mButtonConfigs);
	}

	/**
	 * 根据配置文件创建菜单按钮
	 * 
	 * @return 创建好的视图列表，没有按钮配置时返回null
	 */
	public List<View> createButtons() {
		if (mButtonConfigs != null && mButtonConfigs.size() >= 1) {
			List<View> buttonViews = new ArrayList<View>(mButtonConfigs.size());

			// Width 0 with weight 1.0 gives every visible button an equal share of the bar's
			// width. A single params object is shared by all the buttons.
			RadioGroup.LayoutParams buttonLayoutParams =
					new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);

			// 创建菜单按钮的背景资源
			int buttonBackgroundRId = android.R.color.darker_gray;
			try {
				buttonBackgroundRId = Utilities.getResourceID(mContext, "drawable",
						mMenuConfig.get("button-background"));
			} catch (Exception e) {
			}

			// 创建菜单按钮的文字颜色
			int buttonTextColorRId = android.R.color.white;
			try {
				// The text color is looked up under the "drawable" type and then read below as a
				// ColorStateList. If that read fails, the button keeps its default text color.
				buttonTextColorRId = Utilities.getResourceID(mContext, "drawable",
						mMenuConfig.get("button-text-color"));
			} catch (Exception e) {
			}

			// 获得资源访问对象
			Resources resources = mContext.getResources();

			// 菜单按钮的id自动计数
			int idIndex = 100000;

			// Ids follow list order. For example, the first type 1 or 2 definition gets 100000 and
			// the next gets 100001. setId runs first, so a definition that fails afterwards still
			// uses up its id. Types other than 1 and 2 are skipped without using an id.
			for (MenuButtonBean bean : mButtonConfigs) {
				if (1 == bean.getButtonType()) {
					// 文字按钮
					RadioButton buttonView = new RadioButton(mContext);
					try {
						buttonView.setId(idIndex++);
						buttonView.setText(bean.getText());
						buttonView.setTextSize(12.0f);
						buttonView.setGravity(Gravity.CENTER_HORIZONTAL);
						buttonView.setLayoutParams(buttonLayoutParams);
						buttonView.setButtonDrawable(android.R.color.transparent);
						buttonView.setPadding(0, CommonUtil.dip2px(mContext, 7), 0, 0);
						buttonView.setTextScaleX(1);
						// With no icon name the id stays 0. getDrawable(0) then throws
						// NotFoundException, which the handler below logs, and the button is kept
						// without an icon.
						int drawableId = 0;
						if (bean.getIconSelectorResName() != null) {
							drawableId = Utilities.getResourceID(mContext, "drawable",
									bean.getIconSelectorResName());
						}
						try {
							Drawable drawable = resources.getDrawable(drawableId);
							drawable.setBounds(0, CommonUtil.dip2px(mContext, 15), drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight() - 5);
							buttonView.setCompoundDrawables(null, drawable, null, null);
							buttonView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
						} catch (Resources.NotFoundException e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的图标资源未找到：" + e.getMessage());
						} catch (Exception e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的图标资源错误：" + e.getMessage());
						}
						try {
							buttonView.setTextColor(resources.getColorStateList(buttonTextColorRId));
						} catch (Resources.NotFoundException e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源未找到：" + e.getMessage());
						} catch (Exception e) {
							Logger.info(MenuButton.class, "配置的菜单按钮的字体颜色资源错误：" + e.getMessage());
						}
						// The background is set only for a positive resource id; the darker_gray
						// fallback counts as positive.
						if (buttonBackgroundRId > 0) {
							buttonView.setBackgroundResource(buttonBackgroundRId);
						}
						buttonView.setTag(bean);
						// GONE removes the button from layout, so the equal weights are shared
						// among the visible buttons only. The hidden button still carries its id
						// and tag.
						if (bean.getVisibility() == 0) {
							buttonView.setVisibility(View.GONE);
						}
						buttonViews.add(buttonView);
					} catch (Exception e) {
						Logger.info(MenuButton.class, "配置的菜单按钮值存在错误：" + e.getMessage());
					}
				} else if (2 == bean.getButtonType()) {
					// 图标按钮
					ImageView buttonView = new ImageView(mContext);
					try {
						buttonView.setId(idIndex++);
						buttonView.setLayoutParams(buttonLayoutParams);
						// Unlike text buttons, a missing icon name or resource here throws into
						// the outer catch, which drops the whole image button.
						int drawableId = Utilities.getResourceID(mContext, "drawable",
								bean.getIconSelectorResName());
						buttonView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						buttonView.setImageDrawable(resources.getDrawable(drawableId));
						buttonView.setBackgroundResource(buttonBackgroundRId);
						buttonView.setTag(bean);
						buttonViews.add(buttonView);
					} catch (Exception e) {
						Logger.info(MenuButton.class, "配置的菜单按钮值存在错误：" + e.getMessage());
					}
				}
			}

			// The list can be empty when every definition failed, and Menu.createMenu then returns
			// null.
			return buttonViews;
		}

		return null;
	}
}
