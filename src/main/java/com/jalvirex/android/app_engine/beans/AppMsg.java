package com.jalvirex.android.app_engine.beans;

import org.json.JSONObject;

/**
 * 
 * @Description: TODO(应用消息对象)
 * 
 */
public final class AppMsg {
	/**
	 * 模块名称
	 **/
	private String moduleName = "";
	/**
	 * 子模块名称
	 **/
	private String cModuleName = "";
	/**
	 * 消息id
	 **/
	private String msgId = "";
	/**
	 * 消息详细信息
	 **/
	private JSONObject message = null;
	
	/**
	 * 
	 * 创建实例
	 * @param moduleName 模块名称
	 * @param cModuleName 子模块名称
	 * @param msgId 消息id
	 * @param message 消息详细信息
	 */
	public AppMsg(String moduleName, String cModuleName, String msgId, JSONObject message){
		// Arguments are stored as given, so a null here replaces the empty-string default and
		// getters can then return null.
		this.moduleName = moduleName;
		this.cModuleName = cModuleName;
		this.msgId = msgId;
		this.message = message;
	}
	
	/**
	 * 
	 * 创建实例
	 * @param moduleName 模块名称
	 * @param msgId 消息id
	 * @param message 消息详细信息
	 */
	public AppMsg(String moduleName, String msgId, JSONObject message){
		// The child module name keeps its empty-string default with this constructor.
		this.moduleName = moduleName;
		this.msgId = msgId;
		this.message = message;
	}
	
	/**
	 * 
	 * 创建实例
	 * @param msgId 消息id
	 * @param message 消息详细信息
	 */
	public AppMsg(String msgId, JSONObject message){
		// Module and child module names both stay as empty strings; only the id and message are
		// set.
		this.msgId = msgId;
		this.message = message;
	}
	
	/**
	 * 
	 * 获取消息id
	 * @return
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * 
	 * 获取模块名称
	 * @return
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * 
	 * 获取子模块名称
	 * @return
	 */
	public String getChildModuleName() {
		return cModuleName;
	}

	/**
	 * 
	 * 消息详细信息
	 * @return
	 */
	public JSONObject getMessage() {
		return message;
	}
}
