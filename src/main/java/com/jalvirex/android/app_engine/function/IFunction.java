/*
 * A basic function picked by its function number: it gets the Context, the CoreApplication and
 * JSON parameters, and returns a string.
 */
package com.jalvirex.android.app_engine.function;

import android.content.Context;

import com.jalvirex.adf.core.CoreApplication;

import org.json.JSONObject;

/**
 * 基础功能(Function+功能号)：由MessageService.callFunction按功能号加载
 */
public interface IFunction {
    String invoke(Context context, CoreApplication application, JSONObject param);
}
