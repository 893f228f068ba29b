/*
 * Describes one points-shop product as a plain bean: id, name, picture and a price in points, with
 * no logic.
 */
package com.cn.jalnenex;

/**
 * A product of the points shop.
 */
public class ResIntegralProduct {
    private long id;
    private String name;
    private String showImg;
    /**
     * An int, so a points price is a whole number; fractional points cannot be held here.
     */
    private int integralPrice;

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

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public int getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(int integralPrice) {
        this.integralPrice = integralPrice;
    }
}
