package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.interfaces.INativeFeature;
import com.jalvirex.android.app_engine.utils.StringUtils;

/**
 * NativeFeatureImpl 是 INativeFeature 接口的实现类。
 */
public class NativeFeatureImpl implements INativeFeature
{
    private Context mContext;
    private AppEngine mEngine;
    
    public NativeFeatureImpl(AppEngine engine, Context context)
    {
        mContext = context;
        mEngine = engine;
    }
    
    @Override
    public void toast(String message, int duration)
    {
        // A blank message or a negative duration shows nothing. Zero or any positive value passes
        // through as a Toast duration.
        if (!StringUtils.isBlank(message) && duration >= 0)
        {
            Toast.makeText(mContext, message, duration).show();
        }
    }
    
    @Override
    public void exitApp()
    {
        // The cast requires the engine's application to be a CoreApplication, otherwise
        // ClassCastException is thrown.
        CoreApplication app = (CoreApplication) mEngine.getApplication();
        app.exit();
    }
}
