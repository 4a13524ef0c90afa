package com.jalvirex.adf.invocation.results;

import com.jalvirex.adf.core.Results;
import com.jalvirex.adf.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的结果结集的实现类：Results,根据接收的JSON字符串构造
 *
 */
public class DefaultResults implements Results {

	/** 构造函数调用服务端的错误代码 */
	private int errorCode;// 错误号

	/** 构造函数调用服务端的异常信息 */
	private String errorMessage;// 错误信息

	/** 构造函数中接收到的JSON对象解析出的"results"数组属性 */
	private JSONArray result = null;// result结果集JSON数组

	/** 表示当前正在遍历的"results"数组属性的下标 */
	private int currentIndex = 0;// 当前正在遍历Results中的记录集

	/**
	 * 构造方法一：根据传进来的JSON字符串构造Resuluts对象
	 * 
	 * @param key
	 *            JSON字符串
	 */
	public DefaultResults(String key) {
		try {
			// 生成JSON解析器，并取得error_no、error_info的值
			JSONObject jsonParase = new JSONObject(key);
			// The camelCase keys "errorNo" and "errorInfo" take precedence, and the snake_case
			// keys are read only when they are absent. If neither key is present, the
			// JSONException resets the state to -1 with the parse-failure message.
			if (!jsonParase.has("errorNo")) {
				this.errorCode = jsonParase.getInt("error_no");
			} else {
				this.errorCode = jsonParase.getInt("errorNo");
			}
			if (!jsonParase.has("errorInfo")) {
				this.errorMessage = jsonParase.getString("error_info");
			} else {
				this.errorMessage = jsonParase.getString("errorInfo");
			}
			// 判断传接收的JSON对象是否含results
			if (jsonParase.has("results")) {
				// optJSONArray returns null when "results" is not an array, so size() then reports
				// 0 rather than throwing.
				this.result = jsonParase.optJSONArray("results");//传过来的是JSONArray
			}
		} catch (JSONException e) {
			// Any parse failure, including a missing error key, leaves errorCode at -1 and result
			// at null. The object is still usable and simply reports zero records.
			this.errorCode = -1;
			this.errorMessage = "解析结果集失败";
			Logger.info(getClass(), "results无法解析为数组", e);
		}
	}

	/**
	 * <p>
	 * Method Summary : 根据下标值取得相应的记录集<code>Object result对象</code>
	 * </p>
	 * 
	 * @param index
	 *            入参：记录集下标
	 * @return <code>Object</code>
	 */
	private JSONObject jsonObject(int index) {
		JSONObject jsonObj = null;
		// 下标有效且结果集存在时取对应记录，否则返回空对象
		if (index >= 0 && this.result != null) {
			try {
				jsonObj = this.result.getJSONObject(index);
			} catch (JSONException e) {
				// An index past the end is logged, and the method then returns an empty object,
				// so getString and the other getters return their defaults.
				Logger.info(getClass(), "该下标对应的值不存在", e);
				jsonObj = new JSONObject();
			}
		} else {
			jsonObj = new JSONObject();
		}

		return jsonObj;
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回空字符
	 * </p>
	 * 
	 * @param key
	 *            <code>String  入参：字段名</code>
	 * @return <code>String</code>
	 */
	public String getString(String key) {
		// The current record is looked up by index on every call, so reading three columns costs
		// three array lookups.
		return jsonObject(this.currentIndex).optString(key, "");
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回默认（defaultValue）值
	 * </p>
	 * 
	 * @param key
	 *            <code>String  入参：字段名</code>
	 * @param defaultValue
	 *            入参：默认值
	 * @return <code>String</code>
	 */
	public String getString(String key, String defaultValue) {
		return jsonObject(this.currentIndex).optString(key, defaultValue);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回“-1”
	 * </p>
	 * 
	 * @param key
	 *            <code>String  入参：字段名</code>
	 * @return <code>Integer</code>
	 */
	public Integer getInteger(String key) {
		return jsonObject(this.currentIndex).optInt(key, -1);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回默认（defaultValue）值
	 * </p>
	 * 
	 * @param key
	 *            <code>String  入参：字段名</code>
	 * @param defaultValue
	 *            入参：默认值
	 * @return <code>Integer</code>
	 */
	public Integer getInteger(String key, int defaultValue) {
		return jsonObject(this.currentIndex).optInt(key, defaultValue);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回“-1”
	 * </p>
	 * 
	 * @param key
	 *            <code>String 入参：字段名</code>
	 * @return <code>Double</code>
	 */
	public Double getDouble(String key) {
		return jsonObject(this.currentIndex).optDouble(key, -1);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回默认（defaultValue）值
	 * </p>
	 * 
	 * @param key
	 *            <code>String 入参：字段名</code>
	 * @param defaultValue
	 *            入参：默认值
	 * @return <code>Double</code>
	 */
	public Double getDouble(String key, double defaultValue) {
		return jsonObject(this.currentIndex).optDouble(key, defaultValue);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果get Result值来源于JSONBoolean类型则返回<b>true</b>， 否则则返回<b>false
	 * </b>。
	 * </p>
	 * 
	 * @param key
	 *            <code>String 入参：字段名</code>
	 * @return <code>Boolean</code>
	 */
	public boolean getBoolean(String key) {
		return jsonObject(this.currentIndex).optBoolean(key, false);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果get Result值来源于JSONBoolean类型则返回<b>true</b>，否则则返回默认（defaultValue） 值。
	 * </p>
	 * 
	 * @param key
	 *            <code>String  入参：字段名</code>
	 * @param defaultValue
	 *            入参：默认值
	 * @return <code>Boolean</code>
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return jsonObject(this.currentIndex).optBoolean(key, defaultValue);
	}

	/**
	 * <p>
	 * Method Summary : 根据列名（Key）取得当前记录集的值，如果没有相应的值则返回<code>null</code>
	 * </p>
	 * 
	 * @param key
	 *            <code>String 入参：字段名</code>
	 * @return <code>Object</code>
	 */
	public Object getObject(String key) {
		return jsonObject(this.currentIndex).opt(key);
	}

	/**
	 * <p>
	 * Method Summary : 指向下一个result值，如果没有下一个则返回<b>false</b>，有下一个则返回<b>true</b>。
	 * </p>
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean next() {
		boolean markResult = false;

		// currentIndex starts at 0, so the first call moves to record 1 and record 0 is read
		// before any call to next(). With 3 records, next() returns true twice and then false.
		this.currentIndex++;

		if (this.currentIndex < this.size()) {
			markResult = true;
		} else {
			// Once the records are exhausted, the index is parked at -1 so reads return defaults.
			// reset() is required to iterate again.
			this.currentIndex = -1;
			markResult = false;
		}

		return markResult;
	}

	/**
	 * <p>
	 * Method Summary : 当前Results对象所包涵的result对象个数。
	 * </p>
	 * 
	 * @return <code>int</code>
	 */
	public int size() {
		return this.result == null ? 0 : this.result.length();
	}

	/**
	 * <p>
	 * Method Summary : 根据下标取得相应记录的键值对
	 * </p>
	 * 
	 * @param index 入参：从0开始
	 * @return <code>Map</code>
	 */
	@SuppressWarnings("rawtypes")
	public Map<String, Object> getResult(int index) {
		String key = "";
		Map<String, Object> result_html = new HashMap<String, Object>();
		JSONObject jsonObj = jsonObject(index);
		// Each call builds a fresh map, so changes to it do not reach the underlying JSON.
		for (Iterator iter = jsonObj.keys(); iter.hasNext();) {
			key = (String) iter.next();
			result_html.put(key, jsonObj.opt(key));
		}
		return result_html;
	}

	/**
	 * <p>
	 * Method Summary : 已废弃，始终返回<code>null</code>
	 * </p>
	 * 
	 * @return <code>Iterator</code>
	 */
	@Deprecated
	public Iterator iterator() {
		return null;
	}

	/**
	 * <p>
	 * Method Summary 错误代码
	 * </p>
	 * 
	 * @return <code>int</code>
	 */
	public int errorCode() {
		return this.errorCode;
	}

	/**
	 * <p>
	 * Method Summary : 错误信息
	 * </p>
	 * 
	 * @return <code>String</code>
	 */
	public String errorMessage() {
		return this.errorMessage;
	}

	public void reset() {
		this.currentIndex = 0;
	}

}
