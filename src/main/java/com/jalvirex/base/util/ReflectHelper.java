/*
 * Loads classes by name, preferring the current thread's context class loader, and creates
 * instances through a no-argument constructor, logging the error and returning null when creation
 * fails.
 */
package com.jalvirex.base.util;

import org.apache.log4j.Logger;

/**
 * 反射帮助类
 */
public class ReflectHelper {
    private static Logger logger = Logger.getLogger(
            ReflectHelper.class
        );

    /**
     * 通过类名加载类
     * @param name 类的全名
     * @return 返回类对象
     * @throws ClassNotFoundException
     */
    public static Class classForName(String name) throws ClassNotFoundException {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            return cl.loadClass(name);
        }
        catch (ClassNotFoundException e) {
            // Falls back to the loader of this class via Class.forName when the context loader
            // cannot find the class or is refused by a security check.
            return Class.forName(name);
        }
        catch (SecurityException e) {
            return Class.forName(name);
        }
    }

    /**
     * 通过类名创建实例
     * @param name 类的全名
     * @return 返回实例对象，失败时返回null
     */
    public static  Object objectForName(String name) {
        Object object;
        try {
            // This uses Class.forName directly, not classForName, so the context class loader is
            // not consulted here.
            Class temp = Class.forName(name);
            object = temp.newInstance();
        }
        catch (Exception e) {
            logger.error("", e);
            object = null;
        }
        return object;
    }
}
