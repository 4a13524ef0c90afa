package com.jalvirex.android.app_engine.beans;

/**
 * 
 * @Description: TODO(主界面菜单按钮信息对象)
 * 
 */
public class MenuButtonBean implements Comparable<MenuButtonBean>{
	/**位置**/
	private short position = 0;
	/**按钮类型，按钮应以哪种方式打开，默认为1**/
	private short buttonType = 1;
	/**按钮文字**/
	private String text = "";
	/**按钮图标资源选择器名称**/
	private String iconSelectorResName = "";
	/**按钮对应模块名称**/
	private String module = "";
	/**按钮默认隐藏显示控制**/
	private short visibility = 0;
	
	/**
	 * 获取按钮默认显示控制
	 * @return
	 */
	public short getVisibility() {
		return visibility;
	}
	/**
	 * 设置按钮默认显示控制
	 * @param visibility 显示控制
	 */
	public void setVisibility(short visibility) {
		// The value is stored as read from the menu XML; no range is checked here.
		this.visibility = visibility;
	}
	/**
	 * 获取模块名称
	 * @return
	 */
	public String getModule() {
		return module;
	}
	/**
	 * 设置模块名称
	 * @param module 模块名称
	 */
	public void setModule(String module) {
		this.module = module;
	}
	/**
	 * 获取位置
	 * @return
	 */
	public short getPosition() {
		return position;
	}
	/**
	 * 设置位置
	 * @param position 位置
	 */
	public void setPosition(short position) {
		this.position = position;
	}
	/**
	 * 获取按钮类型
	 * @return
	 */
	public short getButtonType() {
		return buttonType;
	}
	/**
	 * 设置按钮类型
	 * @param buttonType 按钮类型
	 */
	public void setButtonType(short buttonType) {
		this.buttonType = buttonType;
	}
	/**
	 * 获取按钮文字
	 * @return
	 */
	public String getText() {
		return text;
	}
	/**
	 * 设置按钮文字
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * 获取按钮图标图标资源选择器名称
	 * @return
	 */
	public String getIconSelectorResName() {
		return iconSelectorResName;
	}
	/**
	 * 设置按钮图标图标资源选择器名称
	 * @param iconSelectorResName 选择器名称
	 */
	public void setIconSelectorResName(String iconSelectorResName) {
		this.iconSelectorResName = iconSelectorResName;
	}
	@Override
	public int compareTo(MenuButtonBean another) {
		// Both positions are shorts widened to int, so the subtraction cannot overflow and sorts
		// buttons by ascending position. Equal positions compare as 0, so sort order between them
		// is left to the sorting algorithm.
		return this.position - another.getPosition();
	}
}
