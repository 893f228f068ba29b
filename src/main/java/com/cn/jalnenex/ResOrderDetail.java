/*
 * Gathers everything one order-detail screen shows into a single bean: number, state and times as
 * display text, money amounts, the consignee, tracking steps, the invoice and the order lines.
 * Tracking is an ordered List of ResBsLogistics, the invoice is one ResInvoiceInfo, and the lines
 * are held in a LinkedHashSet of ResOrderList. All fields are plain values with no derived logic,
 * so any total shown must be worked out by the reader from these fields.
 */
package com.cn.jalnenex;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Detail of one order. Times are display text; the order lines keep the server's order.
 */
public class ResOrderDetail {
    private long id;
    private String orderNumber;
    private String state;
    private String createTime;
    private String payTime;
    private String finishTime;
    private String payWay;
    /**
     * The price fields are doubles, so amounts such as 0.1 + 0.2 come out as 0.30000000000000004;
     * round before display or comparison.
     */
    private double dealPrice;
    private double activityPrice;
    /**
     * A String, unlike the double amounts around it, so it cannot be added to them without parsing
     * first.
     */
    private String couponDecuction;
    private double totleIntegralDeduction;
    private String remark;
    private String consignee;
    private String mobileNumber;
    private String address;
    private String expressCompanyNumber;
    private String expressNumber;
    private String logisticsState;
    /**
     * Kept in the order received; an empty or null list means there are no tracking steps to show.
     */
    private List<ResBsLogistics> bsLogistics;
    private ResInvoiceInfo resInvoiceInfo;
    /**
     * A LinkedHashSet keeps insertion order and drops duplicates by equals and hashCode.
     * ResOrderList overrides neither, so only the very same instance added twice is dropped. Two
     * lines with equal fields both stay.
     */
    private LinkedHashSet<ResOrderList> orderList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getCouponDecuction() {
        return couponDecuction;
    }

    public void setCouponDecuction(String couponDecuction) {
        this.couponDecuction = couponDecuction;
    }

    public double getTotleIntegralDeduction() {
        return totleIntegralDeduction;
    }

    public void setTotleIntegralDeduction(double totleIntegralDeduction) {
        this.totleIntegralDeduction = totleIntegralDeduction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpressCompanyNumber() {
        return expressCompanyNumber;
    }

    public void setExpressCompanyNumber(String expressCompanyNumber) {
        this.expressCompanyNumber = expressCompanyNumber;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getLogisticsState() {
        return logisticsState;
    }

    public void setLogisticsState(String logisticsState) {
        this.logisticsState = logisticsState;
    }

    public List<ResBsLogistics> getBsLogistics() {
        return bsLogistics;
    }

    public void setBsLogistics(List<ResBsLogistics> bsLogistics) {
        this.bsLogistics = bsLogistics;
    }

    public ResInvoiceInfo getResInvoiceInfo() {
        return resInvoiceInfo;
    }

    public void setResInvoiceInfo(ResInvoiceInfo resInvoiceInfo) {
        this.resInvoiceInfo = resInvoiceInfo;
    }

    /**
     * Returns the stored set itself, typed as Set, so a caller that adds or removes lines changes
     * this order detail directly.
     */
    public Set<ResOrderList> getOrderList() {
        return orderList;
    }

    /**
     * Takes only a LinkedHashSet, so a plain HashSet that would lose line order cannot be passed
     * in.
     */
    public void setOrderList(LinkedHashSet<ResOrderList> orderList) {
        this.orderList = orderList;
    }
}
