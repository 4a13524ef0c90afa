/*
 * A result row as a HashMap from column name to value. set is put without the returned old value,
 * and a repeated name overwrites the earlier value.
 */
package com.jalvirex.base.jdbc;

import java.util.HashMap;

/**
 * 结果集中的一行：列名 -> 值
 */
public class DataRow extends HashMap<String, Object> {

    public void set(String name, Object value) {
        put(name, value);
    }
}
