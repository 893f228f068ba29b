/*
 * Plain holder for one auction card, with getters and setters only. Its three time fields are
 * longs in epoch milliseconds, which allows direct subtraction.
 */
package com.cn.jalnenex;

/**
 * One auction of the auction centre. Times are epoch milliseconds; currentTime is the server clock.
 */
public class AuctionResBean {
    private long auctionId;
    private String productName;
    private String imgUrl;
    /**
     * term, state and bidNumber are ints, each 0 when missing from the answer.
     */
    private int term;
    private int state;
    private int bidNumber;
    private double currentPrice;
    /**
     * Start and end sit on the same clock as currentTime, so intervals are plain subtraction. For
     * example, endTime 1,000,000 minus currentTime 940,000 leaves 60,000 ms, which is one minute.
     */
    private long startTime;
    private long endTime;
    /**
     * Using this value rather than the device clock keeps countdowns independent of a wrong phone
     * time. Read it together with startTime and endTime from the same answer.
     */
    private long currentTime;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
