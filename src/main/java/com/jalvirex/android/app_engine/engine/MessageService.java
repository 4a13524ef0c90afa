/*
 * Routes AppMsg messages by their numeric id, either to module instances taken from the
 * application's module map or to function classes loaded by name. queryMsgType classifies an id by
 * range, and that type picks the path. sendMessage posts onMessage to the module's UI thread and
 * returns nothing. callMessage runs onCallMessage on the caller's thread and returns its string,
 * or runs a Function class for the base-function ranges. Only modules that are Activity instances
 * receive messages; a module that is missing, null or not an Activity is skipped without error.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.function.IFunction;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息调度器<br>
 * @说明 该消息调度器包括三种调度方式，分别为：主动发送消息、被动响应消息、广播消息<br>
 * 1、主动发送消息：将一个消息发送给指定的接收组件，不需要返回<br>
 * 2、被动响应消息：将一个消息发送给指定的接收组件，需要组件返回消息<br>
 * 3、广播消息：将一个消息发送给所有接收组件<br>
 * <br>
 * 使用时，注意<1、主动发送消息>要通过{@link #sendMessage(AppMsg)}来调度，<2、被动响应消息>要通过{@link #callMessage(AppMsg)}来调度，<br>
 *<3、广播消息>要通过{@link #broadcastMessage(AppMsg)}来广播。
 */
public class MessageService {

	public static final short MSG_TYPE_INVALID = 0;
	public static final short MSG_TYPE_ENGINE = 2;
	public static final short MSG_TYPE_BUSINESS = 3;
	public static final short MSG_TYPE_H5 = 4;
	public static final short MSG_TYPE_BROADCAST = 5;
	public static final short MSG_TYPE_BASE_FUNCTION = 6;
	public static final short MSG_TYPE_BASE_FUNCTION_OPEN_ACC = 8;
	public static final short MSG_TYPE_H5_FRAMEWORK = 7;

	/**
	 * Ranges are tested in queryMsgType's order. The H5 range 20000–199999 contains the function
	 * ranges 50000–50099, 59000–59999 and 60000–60099, and those take precedence because they are
	 * tested first.
	 */
	public static final int ENGINE_MSG_START = 1000;
	public static final int ENGINE_MSG_END = 1999;
	public static final int BROADCAST_MSG_START = 2000;
	public static final int BROADCAST_MSG_END = 2999;
	public static final int BUSINESS_MSG_START = 10000;
	public static final int BUSINESS_MSG_END = 19999;
	public static final int BASE_FUNCTION_START = 50000;
	public static final int BASE_FUNCTION_END = 50099;
	public static final int BASE_FUNCTION_OPEN_ACC_START = 60000;
	public static final int BASE_FUNCTION_OPEN_ACC_END = 60099;
	public static final int H5_FRAMEWORK_START = 59000;
	public static final int H5_FRAMEWORK_END = 59999;
	public static final int H5_MSG_START = 20000;
	public static final int H5_MSG_END = 199999;

	// 模块实例对象的hash map
	private HashMap<String, IModule> mModuleInstanceMap;

	// 应用程序单例
	private CoreApplication mApplication;

	/**
	 * 构造函数
	 * 
	 * @param 	app 应用程序单例
	 */
	public MessageService(CoreApplication app) {
		mApplication = app;
		mModuleInstanceMap = app.getModuleInstanceMap();
	}

	/**
	 * 发送一条主动型消息<br>
	 * 多数情况下，消息的接收方不需要对该消息返回信息，则采用此发送方式。<br>
	 * 
	 * @	param 	msg	待发送的消息
	 */
	public void sendMessage(AppMsg msg) {
		if (msg != null) {
			// Engine-range, base-function and open-account ids lead to no delivery on this path;
			// only business, broadcast, H5 and H5-framework ids go anywhere.
			short send_type_id = queryMsgType(msg.getMsgId());
			String module = msg.getModuleName();
			switch (send_type_id) {
			case MSG_TYPE_INVALID: {
			}
				break;
			case MSG_TYPE_BUSINESS: {
				if (!Utilities.isEmptyAsString(module)) {
					sendMessageByModule(module, msg);
				}
			}
				break;
			// A broadcast-range id reaches every Activity module, whatever module name the message
			// carries.
			case MSG_TYPE_BROADCAST: {
				broadcastMessage(msg);
			}
				break;
			case MSG_TYPE_BASE_FUNCTION: {

			}
				break;
			case MSG_TYPE_H5: {
				if (!Utilities.isEmptyAsString(module)) {
					sendMessageByModule(module, msg);
				}
			}
				break;
			case MSG_TYPE_H5_FRAMEWORK: {
				if (!Utilities.isEmptyAsString(module)) {
					sendMessageByModule(module, msg);
				}
			}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 发送一条被动型消息<br>
	 * 多数情况下，消息的接收方需要对该消息返回信息，则采用此发送方式。<br>
	 * 
	 * @	param 	msg	待发送的消息
	 * @return     接收方返回的结果，无法发送或接收方出错时返回null
	 */

	public String callMessage(AppMsg msg) {
		if (msg != null) {
			// A broadcast-range id, an empty module name or an unknown module all end in null, as
			// the calls below do.
			short send_type_id = queryMsgType(msg.getMsgId());
			String module = msg.getModuleName();
			switch (send_type_id) {
			case MSG_TYPE_INVALID: {
			}
				break;
			case MSG_TYPE_BUSINESS: {
				if (!Utilities.isEmptyAsString(module)) {
					return callMessageByModule(module, msg);
				}
			}
				break;
			case MSG_TYPE_BROADCAST: {
			}
				break;
			case MSG_TYPE_BASE_FUNCTION:
			case MSG_TYPE_BASE_FUNCTION_OPEN_ACC: {
				// The application object itself is passed as the Context for the function.
				return callFunction(mApplication, msg);
			}
			case MSG_TYPE_H5: {
				if (!Utilities.isEmptyAsString(module)) {
					return callMessageByModule(module, msg);
				}
			}
				break;
			case MSG_TYPE_H5_FRAMEWORK: {
				if (!Utilities.isEmptyAsString(module)) {
					return callMessageByModule(module, msg);
				}
			}
				break;
			default:
				break;
			}

		}
		return null;
	}

	/**
	 * 调用消息号对应的功能类（Function + 消息号）
	 * 
	 * @param 	mContext	上下文
	 * @param 	msg	待发送的消息
	 * @return     功能方法的处理结果，出错时返回包含error_no的JSON字符串
	 */
	public String callFunction(Context mContext, AppMsg msg) {
		JSONObject resultObj = new JSONObject();
		// Error codes: -101 means missing input or the wrong message type, -100 means no class was
		// found, -102 means the class could not be instantiated, and -103 means its constructor
		// could not be accessed.
		if (mContext == null || msg == null || Utilities.isEmptyAsString(msg.getMsgId())) {
			try {
				resultObj.put("error_no", "-101");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultObj.toString();
		}
		String msgId = msg.getMsgId();
		short msgType = queryMsgType(msgId);
		// For example, "12000" classifies as business and returns {"error_no":"-101"}.
		if (msgType != MSG_TYPE_BASE_FUNCTION && msgType != MSG_TYPE_BASE_FUNCTION_OPEN_ACC) {
			try {
				resultObj.put("error_no", "-101");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultObj.toString();
		}
		// The class name comes from the id string, so "50001" loads ...impl.Function50001.
		// newInstance needs an accessible no-argument constructor. The result is cast to
		// IFunction, and a class of another type makes the cast throw ClassCastException, which is
		// not caught here.
		String className = "com.jalvirex.android.app_engine.function.impl.Function" + msg.getMsgId();
		Class<?> classObject = null;
		try {
			classObject = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Logger.info(AppEngine.class, "未找到对应的Function：" + className);
			try {
				resultObj.put("error_no", "-100");
			} catch (JSONException e2) {
			}
			return resultObj.toString();
		}

		if (classObject != null) {
			try {
				IFunction function = (IFunction) classObject.newInstance();
				return function.invoke(mContext, mApplication, msg.getMessage());
			} catch (InstantiationException e) {
				Logger.info(AppEngine.class, "InstantiationException：" + className);
				try {
					resultObj.put("error_no", "-102");
				} catch (JSONException e2) {
				}
				return resultObj.toString();
			} catch (IllegalAccessException e) {
				Logger.info(AppEngine.class, "IllegalAccessException：" + className);
				try {
					resultObj.put("error_no", "-103");
				} catch (JSONException e2) {
				}
				return resultObj.toString();
			}
		} else {
			try {
				resultObj.put("error_no", "-100");
			} catch (JSONException e2) {
			}
			return resultObj.toString();
		}
	}

	/**
	 * 向指定模块发送消息
	 * 
	 * @param 	module 目标模块
	 * @param 	msg	待发送的消息
	 */
	public void sendMessageByModule(final String module, final AppMsg msg) {
		if (module != null) {
			// A module name not in the map drops the message silently.
			if (mModuleInstanceMap.containsKey(module)) {
				final IModule componentObj = mModuleInstanceMap.get(module);
				if (componentObj != null) {
					// runOnUiThread runs at once when called on the UI thread and otherwise posts,
					// so the sender never waits for onMessage. Exceptions from onMessage are
					// logged, not passed back to the sender.
					if (componentObj instanceof Activity) {
						((Activity) componentObj).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									componentObj.onMessage(msg);
								} catch (Exception e) {
									Logger.info(MessageService.class, module + "模块执行onMessage发生异常");
									if (e != null) {
										Logger.info(MessageService.class, e.getLocalizedMessage());
									}
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 向指定模块发送消息
	 * 
	 * @param 	module 目标模块
	 * @param 	msg	待发送的消息
	 * @return 	模块返回的结果，出错时返回null
	 */
	public String callMessageByModule(String module, final AppMsg msg) {
		if (module != null) {
			if (mModuleInstanceMap.containsKey(module)) {
				final IModule componentObj = mModuleInstanceMap.get(module);
				if (componentObj != null) {
					if (componentObj instanceof Activity) {
						try {
							// Runs synchronously on the caller's thread, not the UI thread, so the
							// module's result can be returned. A thrown exception is logged and
							// null is returned.
							return componentObj.onCallMessage(msg);
						} catch (Exception e) {
							Logger.info(MessageService.class, module + "模块执行onCallMessage发生异常");
							if (e != null) {
								Logger.info(MessageService.class, e.getLocalizedMessage());
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 广播消息
	 * 
	 * @param 	msg	待发送的消息
	 */
	public void broadcastMessage(final AppMsg msg) {
		// Each Activity module gets its own posted runnable. Delivery order follows HashMap
		// iteration and is unspecified.
		Iterator<String> iterator = mModuleInstanceMap.keySet().iterator();
		while (iterator.hasNext()) {
			final String module = iterator.next();
			final IModule componentObj = mModuleInstanceMap.get(module);
			if (componentObj != null) {
				if (componentObj instanceof Activity) {
					((Activity) componentObj).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								componentObj.onMessage(msg);
							} catch (Exception e) {
								Logger.info(MessageService.class, module.toString() + "模块执行onMessage发生异常");
								if (e != null) {
									Logger.info(MessageService.class, e.getLocalizedMessage());
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * 获取消息类型
	 * @param msg_id
	 * @return message type
	 */
	public static short queryMsgType(String msg_id) {
		// A null or non-numeric id fails to parse and becomes 0, which is INVALID. For example,
		// "2500" gives BROADCAST, "55000" gives H5 because it lies outside every function range,
		// and "59500" gives H5_FRAMEWORK.
		short rtn = MSG_TYPE_INVALID;
		int msg_id_int;
		try {
			msg_id_int = Integer.valueOf(msg_id);
		} catch (NumberFormatException e) {
			msg_id_int = 0;
		}
		if (msg_id_int >= ENGINE_MSG_START && msg_id_int <= ENGINE_MSG_END) {
			rtn = MSG_TYPE_ENGINE;
		} else if (msg_id_int >= BROADCAST_MSG_START && msg_id_int <= BROADCAST_MSG_END) {
			rtn = MSG_TYPE_BROADCAST;
		} else if (msg_id_int >= BUSINESS_MSG_START && msg_id_int <= BUSINESS_MSG_END) {
			rtn = MSG_TYPE_BUSINESS;
		} else if (msg_id_int >= BASE_FUNCTION_START && msg_id_int <= BASE_FUNCTION_END) {
			rtn = MSG_TYPE_BASE_FUNCTION;
		} else if (msg_id_int >= BASE_FUNCTION_OPEN_ACC_START && msg_id_int <= BASE_FUNCTION_OPEN_ACC_END) {
			rtn = MSG_TYPE_BASE_FUNCTION_OPEN_ACC;
		} else if (msg_id_int >= H5_FRAMEWORK_START && msg_id_int <= H5_FRAMEWORK_END) {
			rtn = MSG_TYPE_H5_FRAMEWORK;
		} else if (msg_id_int >= H5_MSG_START && msg_id_int <= H5_MSG_END) {
			rtn = MSG_TYPE_H5;
		}
		return rtn;
	}
}
