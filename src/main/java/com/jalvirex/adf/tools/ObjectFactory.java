/*
 * Reflection helpers that turn class and method names held as strings into objects or static-call
 * results. Every failure is logged and turned into a null return.
 */
package com.jalvirex.adf.tools;

import com.jalvirex.adf.log.Logger;

import java.lang.reflect.Constructor;

/**
 * 反射工具：按类名创建对象、调用静态方法
 */
public class ObjectFactory {

    /**
     * 调用"包名.类名.方法名"所指的无参静态方法，返回其结果
     */
    public static Object invoke$(String classMethod) {
        try {
            // Everything before the last dot names the class and the rest names the method:
            // "a.b.C.m" calls C.m(). A string with no dot makes substring throw, which is caught,
            // and the method returns null.
            int dot = classMethod.lastIndexOf('.');
            Class<?> clazz = Class.forName(classMethod.substring(0, dot));
            return clazz.getMethod(classMethod.substring(dot + 1)).invoke(null);
        } catch (Exception e) {
            Logger.info(ObjectFactory.class, "调用" + classMethod + "失败", e);
            return null;
        }
    }

    /**
     * 以一个参数的构造方法创建类的实例
     */
    public static Object getInstance(String className, Object arg) {
        try {
            Class<?> clazz = Class.forName(className);
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // The first public constructor with exactly one parameter that accepts arg wins.
                // With a null arg, any one-parameter constructor matches. If none matches, the
                // method falls through to null.
                if (types.length == 1 && (arg == null || types[0].isInstance(arg))) {
                    return constructor.newInstance(arg);
                }
            }
        } catch (Exception e) {
            Logger.info(ObjectFactory.class, "创建" + className + "实例失败", e);
        }
        return null;
    }
}
