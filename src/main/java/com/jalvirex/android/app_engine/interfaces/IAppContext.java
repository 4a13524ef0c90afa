/*
 * Looks up a service object by an IID code for a given Context.
 */
package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

/**
 * 应用上下文：按接口ID(IID)取得服务对象
 */
public interface IAppContext {
    Object queryInterface(Context context, int iid);
}
