/*
 * Plain holder for one agency history line, with getters and setters only. Order number, time and
 * price are text, while commission and integral deduction are doubles.
 */
package com.cn.jalnenex;

/**
 * One order line of the agency sales history.
 */
public class AgencyHistoryItem {
    private String orderNumber;
    private String orderTime;
    /**
     * Kept as text, unlike the two amounts below. Any arithmetic with it needs parsing first, and
     * a non-numeric value would fail there rather than here.
     */
    private String orderPrice;
    /**
     * Commission and deduction are doubles with no rounding here, so format them before display.
     */
    private double orderCommission;
    private double integralDeduction;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getOrderCommission() {
        return orderCommission;
    }

    public void setOrderCommission(double orderCommission) {
        this.orderCommission = orderCommission;
    }

    public double getIntegralDeduction() {
        return integralDeduction;
    }

    public void setIntegralDeduction(double integralDeduction) {
        this.integralDeduction = integralDeduction;
    }
}
