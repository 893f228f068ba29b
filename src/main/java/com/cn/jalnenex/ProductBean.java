/*
 * Holds one product tile as id, name, image and price, plus an activity flag with its icon, all
 * passed straight through accessors.
 */
package com.cn.jalnenex;

/**
 * A product tile of a product list.
 */
public class ProductBean {
    private long id;
    private String name;
    private String img;
    private float price;
    /**
     * actOpen and actIcon are set separately; nothing here clears actIcon when actOpen is false or
     * requires an icon when it is true.
     */
    private boolean actOpen;
    private String actIcon;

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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isActOpen() {
        return actOpen;
    }

    public void setActOpen(boolean actOpen) {
        this.actOpen = actOpen;
    }

    public String getActIcon() {
        return actIcon;
    }

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }
}
