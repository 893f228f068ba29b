/*
 * Plain holder for one reserve entry: ids, display text, quantity, two prices and a text state.
 * Each value has a getter and setter, and the class has no other logic.
 */
package com.cn.jalnenex;

/**
 * One reserve (pre-order) in the reserve list.
 * state is one of prepaying, prepayed, arrive, paying, payed, audit, ordered, deliver, receive, finish, cancel.
 */
public class AdvanceOrderBean {
    /**
     * Id of the reserve entry itself. productId and spuId below are separate ids, and all three
     * stay 0 until a setter runs.
     */
    private long id;
    private String name;
    private String img;
    private String productAttr;
    private int productNum;
    /**
     * Both prices are doubles, stored as received with no rounding. Sums over them carry binary
     * fraction error, so format them before showing.
     */
    private double totalPrice;
    private double dealPrice;
    /**
     * Free text with no check against the listed values, so an unknown string is stored as is and
     * callers must handle it.
     */
    private String state;
    private long productId;
    private long spuId;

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

    public String getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(String productAttr) {
        this.productAttr = productAttr;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }
}
