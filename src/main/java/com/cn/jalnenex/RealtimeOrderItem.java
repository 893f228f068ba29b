/*
 * Describes one order in the real-time list: company, order number, state text, order time and
 * total price. It also holds BrandRealTimeOrderListVo lines, each giving a name, a count and a
 * price. Accessors store and return values directly, and the line list is shared by reference with
 * whoever set it.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * An order in the real-time order list; orderTime is epoch milliseconds.
 */
public class RealtimeOrderItem {
    private String companyName;
    private String orderNumber;
    private String orderState;
    /**
     * Stays 0 when unset, which a date formatter shows as the epoch instant rather than as an
     * empty value.
     */
    private long orderTime;
    /**
     * totalPrice is stored as delivered; nothing here recomputes it from the line prices or checks
     * that they agree.
     */
    private double totalPrice;
    private List<BrandRealTimeOrderListVo> brandRealTimeOrderListVos;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<BrandRealTimeOrderListVo> getBrandRealTimeOrderListVos() {
        return brandRealTimeOrderListVos;
    }

    public void setBrandRealTimeOrderListVos(List<BrandRealTimeOrderListVo> brandRealTimeOrderListVos) {
        this.brandRealTimeOrderListVos = brandRealTimeOrderListVos;
    }

    /**
     * Static nested, so lines can be created without an enclosing order.
     */
    public static class BrandRealTimeOrderListVo {
        private String name;
        private int number;
        private double price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
