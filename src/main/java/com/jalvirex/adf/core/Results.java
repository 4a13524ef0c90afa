/*
 * A read-only view of a server reply: typed getters, each with or without a default, a row count
 * with access by index, iteration, and an error code and message.
 */
package com.jalvirex.adf.core;

import java.util.Iterator;
import java.util.Map;

/**
 * 服务端返回的结果集
 */
public interface Results {

    String getString(String key);

    String getString(String key, String defaultValue);

    Integer getInteger(String key);

    Integer getInteger(String key, int defaultValue);

    Double getDouble(String key);

    Double getDouble(String key, double defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    Object getObject(String key);

    boolean next();

    int size();

    Map<String, Object> getResult(int index);

    Iterator iterator();

    int errorCode();

    String errorMessage();

    void reset();
}
