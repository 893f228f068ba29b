/*
 * Records one sale of a salesman as a plain bean: customer, brand, amount and when it was made.
 */
package com.cn.jalnenex;

import java.util.Date;

/**
 * One sale of a salesman.
 */
public class ResultsSalesmanBean {
    private String customerName;
    private String brandName;
    /**
     * A double, so summing several sales can carry binary rounding error.
     */
    private double salesAmount;
    /**
     * A mutable Date that the getter returns and the setter stores as the same object, so changing
     * it through either changes this bean.
     */
    private Date createTime;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
