/*
 * Holds one coupon as seven text fields with direct getters and setters and no validation or
 * conversion. Amounts and times stay strings, so any number or date parsing happens in the code
 * that reads them.
 */
package com.cn.jalnenex;

/**
 * One coupon of the user.
 */
public class CouponItem {
    private String actName;
    private String actRangeName;
    private String actTypeExtb;
    private String img;
    /**
     * minAmount is held as text, so sorting or comparing coupons by it needs parsing first.
     */
    private String minAmount;
    /**
     * startTime and endTime are plain strings too; nothing here checks their format or that start
     * comes before end.
     */
    private String startTime;
    private String endTime;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActRangeName() {
        return actRangeName;
    }

    public void setActRangeName(String actRangeName) {
        this.actRangeName = actRangeName;
    }

    public String getActTypeExtb() {
        return actTypeExtb;
    }

    public void setActTypeExtb(String actTypeExtb) {
        this.actTypeExtb = actTypeExtb;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
