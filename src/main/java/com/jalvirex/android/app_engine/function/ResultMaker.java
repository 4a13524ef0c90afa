/*
 * Builds the shared reply shape by setting a one-element "results" array on the given object,
 * which is changed in place and returned.
 */
package com.jalvirex.android.app_engine.function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultMaker {

	public static JSONObject putResults(JSONObject js, JSONObject result) {
		JSONArray ja = new JSONArray();
		ja.put(result);
		try {
			js.put("results", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
	
	/**
	 * A null result removes the mapping in org.json, leaving r empty, so the reply holds results
	 * [{}].
	 */
	public static JSONObject putResults(JSONObject js, String key, Object result){
		JSONObject r = new JSONObject();
		JSONArray ja = new JSONArray();
		try {
			r.put(key, result);
			ja.put(r);
			js.put("results", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
