/*
 * Carries the single auction shown on the home page as a plain bean of ten private fields, each
 * with a getter and setter. It holds no logic and no checks, so each value is just what the parser
 * or caller last set, and unset numbers stay 0.
 */
package com.cn.jalnenex;

/**
 * The auction shown on the home page. Times are epoch milliseconds; nowTime is the server clock.
 */
public class ResAutionProduct {
    private long id;
    private String name;
    private String imgs;
    private int term;
    private int state;
    private int bidNumber;
    /**
     * Held as a double, so a price such as 0.1 + 0.2 reads back as 0.30000000000000004; round or
     * format it before showing it.
     */
    private double currentPrice;
    private long startTime;
    private long endTime;
    /**
     * Kept beside startTime and endTime so that time left is measured on one clock. For example,
     * endTime 1,000,000 and nowTime 400,000 leave 600,000 ms, or ten minutes, whatever the device
     * clock reads.
     */
    private long nowTime;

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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(int bidNumber) {
        this.bidNumber = bidNumber;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
