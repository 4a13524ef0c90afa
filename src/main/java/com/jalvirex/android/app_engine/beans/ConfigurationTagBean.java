/*
 * One configuration entry: its name, its list of values, the value currently preferred and whether
 * it takes part in route timing. Every field stays unset until its setter is called.
 */
package com.jalvirex.android.app_engine.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * configuration.xml中的一个配置项：名称、以"|"分隔的取值、当前优先取值、是否参与路由测速
 */
public class ConfigurationTagBean {
    private String name;
    private ArrayList<String> value;
    private String priorityValue;
    private boolean route;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValue() {
        // Returns the stored list itself, so changes made through it change this bean. It is null
        // until setValue is called.
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public boolean isRoute() {
        return route;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }
}
