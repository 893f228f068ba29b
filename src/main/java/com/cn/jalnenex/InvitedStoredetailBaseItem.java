/*
 * Describes one order of an invited shop: company, order number, state text and creation time. It
 * also holds a list of InviteBusinessesOrderDetailBean lines, each giving a product name, a count
 * and a discounted total price. Accessors pass values straight through, and the list is held by
 * reference, so the caller that sets it still shares it.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * An order of an invited shop; createTime is epoch milliseconds.
 */
public class InvitedStoredetailBaseItem {
    private String companyName;
    private String orderNumber;
    /**
     * state is free text; no set of allowed values is enforced.
     */
    private String state;
    /**
     * Stays 0 when unset, which a date formatter renders as the epoch instant itself rather than a
     * blank.
     */
    private long createTime;
    private List<InviteBusinessesOrderDetailBean> inviteBusinessesOrderDetailBean;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<InviteBusinessesOrderDetailBean> getInviteBusinessesOrderDetailBean() {
        return inviteBusinessesOrderDetailBean;
    }

    public void setInviteBusinessesOrderDetailBean(List<InviteBusinessesOrderDetailBean> inviteBusinessesOrderDetailBean) {
        this.inviteBusinessesOrderDetailBean = inviteBusinessesOrderDetailBean;
    }

    /**
     * Static nested line type. Nothing here checks that number is positive or that
     * discountTotalPrice agrees with it.
     */
    public static class InviteBusinessesOrderDetailBean {
        private String productName;
        private int number;
        private double discountTotalPrice;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public void setDiscountTotalPrice(double discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }
    }
}
