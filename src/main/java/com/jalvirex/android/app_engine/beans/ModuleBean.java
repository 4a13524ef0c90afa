/*
 * One module definition: an id, a short type code, the class name of its Activity and a category
 * code. Plain getters and setters, no checks.
 */
package com.jalvirex.android.app_engine.beans;

/**
 * engine_module_define中的一个模块：标识、类型、Activity类名、种类(0 菜单模块，2 独立Activity)
 */
public class ModuleBean {
    private String id;
    private short type;
    private String cls;
    private short category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public short getCategory() {
        return category;
    }

    public void setCategory(short category) {
        this.category = category;
    }
}
