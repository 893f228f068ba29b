/*
 * Describes one line of an order as a plain bean: which product and spu it refers to, its name,
 * picture and chosen attributes, a count, and the amounts. It also carries two int flags. It
 * inherits equals and hashCode from Object, so two lines are equal only when they are the same
 * instance, which matters to the LinkedHashSet that ResOrderDetail keeps them in.
 */
package com.cn.jalnenex;

/**
 * One line of an order; isGift is 0 for a bought item, skuProType 1 opens the product by spuId.
 */
public class ResOrderList {
    /**
     * The line's own id, separate from productId and spuId, which point at the product.
     */
    private long id;
    private long productId;
    private long spuId;
    private String name;
    private String imgs;
    private String productAttr;
    /**
     * The quantity on this line, e.g. 3 for three units; nothing checks that it is positive.
     */
    private int number;
    /**
     * The underscores are part of the bean property name through getDiscount_total_price, so
     * renaming the field or accessor breaks name-based binding.
     */
    private double discount_total_price;
    /**
     * A double, like the price, so the same rounding care applies when it is subtracted from
     * discount_total_price.
     */
    private double integralDeduction;
    /**
     * An int flag rather than a boolean, so values other than 0 are kept as they arrive.
     */
    private int isGift;
    /**
     * An int flag; only the value 1 has a stated meaning.
     */
    private int skuProType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(String productAttr) {
        this.productAttr = productAttr;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getDiscount_total_price() {
        return discount_total_price;
    }

    public void setDiscount_total_price(double discount_total_price) {
        this.discount_total_price = discount_total_price;
    }

    public double getIntegralDeduction() {
        return integralDeduction;
    }

    public void setIntegralDeduction(double integralDeduction) {
        this.integralDeduction = integralDeduction;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public int getSkuProType() {
        return skuProType;
    }

    public void setSkuProType(int skuProType) {
        this.skuProType = skuProType;
    }
}
