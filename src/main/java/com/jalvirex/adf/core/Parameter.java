/*
 * An ordered set of named request parameters, with any object allowed as a value and string or raw
 * reads.
 */
package com.jalvirex.adf.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 请求参数集合
 */
public class Parameter {

    /**
     * LinkedHashMap keeps keys in insertion order. Adding an existing key replaces its value but
     * keeps its first position.
     */
    private LinkedHashMap<String, Object> mParams = new LinkedHashMap<String, Object>();

    public void addParameter(String key, Object value) {
        mParams.put(key, value);
    }

    public void removeParameter(String key) {
        mParams.remove(key);
    }

    public String getString(String key) {
        Object value = mParams.get(key);
        // This is null both when the key is missing and when it was stored with a null value.
        return value == null ? null : value.toString();
    }

    public Object getObject(String key) {
        return mParams.get(key);
    }

    public boolean isEmpty() {
        return mParams.isEmpty();
    }

    public Iterator<String> keys() {
        // This is the live key set's iterator, so calling remove() on it also removes that
        // parameter.
        return mParams.keySet().iterator();
    }

    @Override
    public String toString() {
        return mParams.toString();
    }
}
