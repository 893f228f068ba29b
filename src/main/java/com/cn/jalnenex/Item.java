/*
 * Holds one list tile as id, name, image, price and collect count, with direct accessors. Numeric
 * fields start at zero, so an unset price reads as 0.0 rather than as absent.
 */
package com.cn.jalnenex;

/**
 * A product or brand tile of a list.
 */
public class Item {
    private long id;
    private String name;
    private String img;
    private float price;
    /**
     * collectNum is an int count; the class neither bounds it nor keeps it non-negative.
     */
    private int collectNum;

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

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
