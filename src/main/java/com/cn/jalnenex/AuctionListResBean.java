/*
 * Plain holder for one auction list entry, with getters and setters only. Its dates are text,
 * unlike AuctionResBean, whose times are epoch millisecond longs.
 */
package com.cn.jalnenex;

/**
 * One auction in the user's auction list. auctionState is ing, success or fail.
 */
public class AuctionListResBean {
    private long auctionId;
    /**
     * Stays 0 when the answer carries no order for this auction, because long fields default to 0.
     */
    private long orderId;
    private String productName;
    private String imgUrl;
    /**
     * Stored without any check against ing, success or fail, so an unexpected value passes through
     * unchanged.
     */
    private String auctionState;
    private double currentPrice;
    /**
     * The field and its accessors keep this spelling, so a rename must change all three.
     */
    private double closeingPrice;
    /**
     * Both dates are strings, so comparing or counting down from them needs parsing first.
     */
    private String startDate;
    private String closingDate;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public String getAuctionState() {
        return auctionState;
    }

    public void setAuctionState(String auctionState) {
        this.auctionState = auctionState;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getCloseingPrice() {
        return closeingPrice;
    }

    public void setCloseingPrice(double closeingPrice) {
        this.closeingPrice = closeingPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }
}
