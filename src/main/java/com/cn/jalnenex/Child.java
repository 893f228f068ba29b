/*
 * Recursive category node, with getters and setters only. Each Child may hold a list of further
 * Child nodes. Because it is Serializable, a whole subtree can travel between screens.
 */
package com.cn.jalnenex;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the catalogue tree, with its sub-categories.
 */
public class Child implements Serializable {
    private long id;
    private String name;
    /**
     * Null or empty at a leaf. Code walking the tree must stop on both to avoid a
     * NullPointerException.
     */
    private List<Child> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }
}
