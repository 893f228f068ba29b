/*
 * Holds one membership right as three strings, name, icon and desc, read and written directly with
 * no checks and no defaults beyond null.
 */
package com.cn.jalnenex;

/**
 * One right of a membership level.
 */
public class MemberSubItem {
    private String name;
    private String icon;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
