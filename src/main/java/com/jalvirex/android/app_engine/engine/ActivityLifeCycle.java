/*
 * Calls a module's Activity lifecycle methods by reflection, so the engine can drive a module's
 * screen by hand. Each public method passes a method name and argument types to call, which finds
 * and invokes it.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.content.Intent;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.lang.reflect.Method;

/**
 * 引擎切换模块时调用模块Activity的生命周期方法；非Activity模块或null忽略
 */
public class ActivityLifeCycle {

    public static void resume(IModule module) {
        call(module, "onResume", new Class[0], new Object[0]);
    }

    public static void pause(IModule module) {
        call(module, "onPause", new Class[0], new Object[0]);
    }

    public static void stop(IModule module) {
        call(module, "onStop", new Class[0], new Object[0]);
    }

    public static void onNewIntent(IModule module, Intent intent) {
        call(module, "onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
    }

    private static void call(IModule module, String name, Class[] types, Object[] args) {
        // instanceof is false for null, so a null module or one that is not an Activity is
        // ignored.
        if (!(module instanceof Activity)) {
            return;
        }
        // The search starts at the runtime class and walks up through its superclasses.
        // getDeclaredMethod also sees protected methods like onResume, which getMethod would not
        // find.
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                // Needed because the lifecycle methods are protected.
                method.setAccessible(true);
                method.invoke(module, args);
                return;
            } catch (NoSuchMethodException e) {
                // 到父类中查找
            } catch (Exception e) {
                // An error thrown by the method, or a refused access, is logged and ends the
                // search, so the method is never tried on a superclass as well.
                Logger.info(ActivityLifeCycle.class, module.getClass().getName() + "执行" + name + "异常", e);
                return;
            }
        }
    }
}
