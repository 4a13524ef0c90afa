/*
 * Keeps named arrays of OptionEntity in a HashMap keyed by the upper-cased name, so lookups by
 * name ignore case. Arrays are stored and handed back as they are, and getData picks one element
 * of a named array by position.
 */
package com.jalvirex.adf.core.cache;

import java.util.HashMap;
import java.util.Iterator;

public class DataDictionary {

    private HashMap<String, OptionEntity[]> mDictionary = null;

    public DataDictionary() {
        mDictionary = new HashMap<String, OptionEntity[]>();
    }

    public void addDictionary(String name, OptionEntity[] dictionary) {
        // The name must be non-null, and adding under a name that differs only in case replaces
        // the earlier array.
        mDictionary.put(name.toUpperCase(), dictionary);
    }

    public OptionEntity[] getDictionary(String name) {
        return mDictionary.get(name.toUpperCase());
    }

    public String[] getMapNames() {
        // Names come back upper-cased and in HashMap iteration order, not in the order they were
        // added.
        String[] mapNames = new String[mDictionary.size()];
        Iterator<String> iterator = mDictionary.keySet().iterator();
        int j = 0;

        while (iterator.hasNext()) {
            String mapName = iterator.next();
            mapNames[j] = mapName;
            j = j + 1;
        }

        return mapNames;
    }

    public OptionEntity getData(String mapName, int key) {
        mapName = mapName.toUpperCase();

        if (mDictionary.containsKey(mapName)) {
            // The key is an array index, so it must lie between 0 and the array length minus one;
            // an unknown name gives null instead.
            return mDictionary.get(mapName)[key];
        }

        return null;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        builder.append("{");
        Iterator iterator = mDictionary.keySet().iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            builder.append("\"" + key + "\":[");
            OptionEntity[] dictionary = mDictionary.get(key);
            int size = dictionary.length;

            for (int i = 0; i < size; i++) {
                builder.append(dictionary[i]);
            }

            builder.append("],");
        }

        builder.append("}");
        return builder.toString();
    }

    public void clearDictionary() {
        mDictionary.clear();
    }

}
