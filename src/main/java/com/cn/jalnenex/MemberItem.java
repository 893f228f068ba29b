package com.cn.jalnenex;

/**
 * A membership level (type month, season or year); right is the JSON text of its MemberSubItem list.
 */
public class MemberItem {
    private String type;
    private String right;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
