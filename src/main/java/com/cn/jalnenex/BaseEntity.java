package com.cn.jalnenex;

import java.io.Serializable;

/**
 * An entity with an id and a name (regions, vehicles); passed between screens as Serializable.
 */
public class BaseEntity implements Serializable {
    private long id;
    private String name;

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
}
