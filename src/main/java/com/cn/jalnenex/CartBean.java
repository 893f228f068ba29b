/*
 * Plain holder for one cart line, with getters and setters only. It wraps a nested product record
 * with a selection flag, quantity, discount price and SKU attribute text.
 */
package com.cn.jalnenex;

/**
 * One line of the shopping cart; checked is 1 when the line is selected.
 */
public class CartBean {
    private BsProductBean bsProduct;
    /**
     * An int flag rather than a boolean. The class description reads 1 as selected, and other
     * values are stored unchanged with no check.
     */
    private int checked;
    /**
     * Quantity of this line. Nothing here caps it at stockNumber or blocks 0 or negative values.
     */
    private int number;
    /**
     * A double stored with no rounding, so totals over many lines need formatting before display.
     */
    private double discountPrice;
    private String skuAttr;

    public BsProductBean getBsProduct() {
        return bsProduct;
    }

    public void setBsProduct(BsProductBean bsProduct) {
        this.bsProduct = bsProduct;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public void setSkuAttr(String skuAttr) {
        this.skuAttr = skuAttr;
    }

    /**
     * Nested product record carried inside each cart line.
     */
    public static class BsProductBean {
        /**
         * id and spuId are ints here, while other beans such as AdvanceOrderBean use long ids.
         * Values beyond the int range would not fit.
         */
        private int id;
        private int spuId;
        private String name;
        /**
         * A single String even though the name is plural; nothing here splits it.
         */
        private String imgs;
        private int skuProType;
        /**
         * Stock count as received; the class does not compare it with the line's number.
         */
        private int stockNumber;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpuId() {
            return spuId;
        }

        public void setSpuId(int spuId) {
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

        public int getSkuProType() {
            return skuProType;
        }

        public void setSkuProType(int skuProType) {
            this.skuProType = skuProType;
        }

        public int getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(int stockNumber) {
            this.stockNumber = stockNumber;
        }
    }
}
