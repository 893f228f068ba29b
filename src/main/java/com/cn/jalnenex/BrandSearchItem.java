/*
 * Plain holder for one brand search hit, with getters and setters only.
 */
package com.cn.jalnenex;

/**
 * A brand found by the brand search.
 */
public class BrandSearchItem {
    private long id;
    private String name;
    private String img;

    public BrandSearchItem() {
    }

    /**
     * Builds an entry that has only an id; its name and img stay null until their setters run.
     */
    public BrandSearchItem(long id) {
        this.id = id;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
