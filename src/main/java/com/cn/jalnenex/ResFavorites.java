/*
 * Describes one favourite entry as a plain bean that a list screen can read. productType decides
 * which kind of entry it is, and three separate long ids sit side by side. There is no logic, so
 * nothing ties the ids to the type.
 */
package com.cn.jalnenex;

/**
 * A favourite. productType 0 is a product, 1 a product (spu), any other a refitment case.
 */
public class ResFavorites {
    private int productType;
    /**
     * The three long ids default to 0 when the source leaves them out, so a 0 here means no id was
     * set, not a real id.
     */
    private long productId;
    private long spuId;
    private long refitmentId;
    private String name;
    private String imgs;
    private double retailPrice;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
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

    public long getRefitmentId() {
        return refitmentId;
    }

    public void setRefitmentId(long refitmentId) {
        this.refitmentId = refitmentId;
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
}
