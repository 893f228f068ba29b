/*
 * Describes one recommended product as a plain bean: id, name, picture and retail price, plus an
 * on/off flag and an icon string for an activity mark. It has no logic.
 */
package com.cn.jalnenex;

/**
 * A recommended product.
 */
public class ResRemonmendPro {
    private long id;
    private String name;
    private String imgs;
    /**
     * A double, so formatting or rounding is needed before display.
     */
    private double retailPrice;
    /**
     * Read through isActOpen, so bean introspection sees a property named actOpen.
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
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
